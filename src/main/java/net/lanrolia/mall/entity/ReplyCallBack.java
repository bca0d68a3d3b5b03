/*
 * Carries a position and a list of ReplyMeList items in public fields, both kept exactly as passed
 * to the constructor.
 */
package net.lanrolia.mall.entity;

import java.util.List;

import net.lanrolia.mall.community.ReplyMeList;

public  class ReplyCallBack {

    public List<ReplyMeList> idList;
    public int position;

    public ReplyCallBack(int position, List<ReplyMeList> idList) {
        
        this.position = position;
        this.idList = idList;
    }
}
