/*
 * Wraps one ShareMeEntity for a selectable list. The public isSelect field and its accessors read
 * and write the same flag, which starts false.
 */
package net.lanrolia.mall.community.MineMeus;

import net.lanrolia.mall.entity.ShareMeEntity;

/**
 * Pairs a ShareMeEntity with a multi-select flag.
 */
public class ShareMeList {
    private ShareMeEntity mFreeItemEntity;
    public boolean isSelect;//是否多选

    public ShareMeEntity getFreeItemEntity() {
        return mFreeItemEntity;
    }

    public void setFreeItemEntity(ShareMeEntity freeItemEntity) {
        mFreeItemEntity = freeItemEntity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
