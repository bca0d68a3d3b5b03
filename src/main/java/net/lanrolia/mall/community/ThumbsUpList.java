/*
 * Wraps one stored Message for a selectable list. The public isSelect field and its accessors read
 * and write the same flag, which starts false.
 */
package net.lanrolia.mall.community;

import net.lanrolia.mall.messageDao.Message;

/**
 * Pairs a stored like message with a multi-select flag.
 */
public class ThumbsUpList {
    private Message mFreeItemEntity;
    public boolean isSelect;//是否多选

    public Message getFreeItemEntity() {
        return mFreeItemEntity;
    }

    public void setFreeItemEntity(Message freeItemEntity) {
        mFreeItemEntity = freeItemEntity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
