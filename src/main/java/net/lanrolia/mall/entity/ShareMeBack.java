/*
 * Carries a position and a list of ShareMeList items in public fields, both kept exactly as passed
 * to the constructor.
 */
package net.lanrolia.mall.entity;

import java.util.List;

import net.lanrolia.mall.community.MineMeus.ShareMeList;

public  class ShareMeBack {

    public List<ShareMeList> idList;
    public int position;

    public ShareMeBack(int position, List<ShareMeList> idList) {
        
        this.position = position;
        this.idList = idList;
    }
}
