/*
 * Carries a position and a list of MyLiveList items in public fields, both kept exactly as passed
 * to the constructor.
 */
package net.lanrolia.mall.entity;

import java.util.List;

import net.lanrolia.mall.community.MineMeus.MyLiveList;

public  class SelectCallBack {

    public List<MyLiveList> idList;
    public int position;

    public SelectCallBack(int position, List<MyLiveList> idList) {
        
        this.position = position;
        this.idList = idList;
    }
}
