/*
 * Carries a position and a list of ThumbsUpList items in public fields, both kept exactly as
 * passed to the constructor.
 */
package net.lanrolia.mall.entity;

import java.util.List;

import net.lanrolia.mall.community.ThumbsUpList;

public  class ThumbsUpCallBack {

    public List<ThumbsUpList> idList;
    public int position;

    public ThumbsUpCallBack(int position, List<ThumbsUpList> idList) {
        
        this.position = position;
        this.idList = idList;
    }
}
