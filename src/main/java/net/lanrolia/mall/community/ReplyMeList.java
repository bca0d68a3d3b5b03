/*
 * Wraps one ReplyMeEntity for a selectable list. The public isSelect field and its accessors read
 * and write the same flag, which starts false.
 */
package net.lanrolia.mall.community;

import net.lanrolia.mall.entity.ReplyMeEntity;

/**
 * Pairs a ReplyMeEntity with a multi-select flag.
 */
public class ReplyMeList {
    private ReplyMeEntity mFreeItemEntity;
    public boolean isSelect;//是否多选

    public ReplyMeEntity getFreeItemEntity() {
        return mFreeItemEntity;
    }

    public void setFreeItemEntity(ReplyMeEntity freeItemEntity) {
        mFreeItemEntity = freeItemEntity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
