/*
 * Pairs one reply entity with a selection flag that starts false and is toggled by the reply list
 * screen.
 */
package net.lanrolia.mall.community.MineMeus;

import net.lanrolia.mall.entity.BackPostEntity;

public class BackPostList {
    private BackPostEntity mArticalIndexItem;
    public boolean isSelect;

    public BackPostEntity getFreeItemEntity() {
        return mArticalIndexItem;
    }

    public void setFreeItemEntity(BackPostEntity articalIndexItem) {
        this.mArticalIndexItem = articalIndexItem;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
