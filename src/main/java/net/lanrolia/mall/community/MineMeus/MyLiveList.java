/*
 * Wraps one article item with an isSelect flag, which the like screen's check marks, select-all
 * box and delete action read and set.
 */
package net.lanrolia.mall.community.MineMeus;

import net.lanrolia.mall.community.ArticalIndexItem;

public class MyLiveList {
    public boolean isSelect;

    private ArticalIndexItem mArticalIndexItem;

    public ArticalIndexItem getFreeItemEntity() {
        return mArticalIndexItem;
    }

    public void setFreeItemEntity(ArticalIndexItem articalIndexItem) {
        mArticalIndexItem = articalIndexItem;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
