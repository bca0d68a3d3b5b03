/*
 * Pairs one ArticalIndexItem with a selection flag. The getter and setter named FreeItemEntity
 * read and write that item, and isSelect is also public.
 */
package net.lanrolia.mall.community;

public class MyPostList {
    private ArticalIndexItem mArticalIndexItem;
    public boolean isSelect;//是否多选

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
