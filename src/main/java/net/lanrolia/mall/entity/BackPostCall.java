/*
 * Carries a position and a list of BackPostList items in public fields, both kept exactly as
 * passed to the constructor.
 */
package net.lanrolia.mall.entity;

import java.util.List;

import net.lanrolia.mall.community.MineMeus.BackPostList;

public  class BackPostCall {

    public List<BackPostList> idList;
    public int position;

    public BackPostCall(int position, List<BackPostList> idList) {
        
        this.position = position;
        this.idList = idList;
    }
}
