/*
 * Carries a position and a list of MyPostList items in public fields, both kept exactly as passed
 * to the constructor.
 */
package net.lanrolia.mall.entity;

import java.util.List;

import net.lanrolia.mall.community.MyPostList;

public  class PostSelectEntity {

    public List<MyPostList> idList;
    public int position;

    public PostSelectEntity(int position, List<MyPostList> idList) {
        
        this.position = position;
        this.idList = idList;
    }
}
