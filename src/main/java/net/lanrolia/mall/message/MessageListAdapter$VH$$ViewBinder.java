/*
 * Binds the fields of the message list row holder to views inside an inflated message_item by id.
 * The views are a round-corner head image, the title, date and detail text, and the unread red
 * dot. Each view is required and cast to its field's type, so a layout that lacks one fails with
 * the quoted name. unbind nulls all five fields.
 */
package net.lanrolia.mall.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class MessageListAdapter$VH$$ViewBinder<T extends net.lanrolia.mall.message.MessageListAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // VH calls ButterKnife.bind from its constructor, which reaches this binder once for each new
    // row holder.
    view = finder.findRequiredView(source, R.id.iv_message_head, "field 'mIvMessageHead'");
    target.mIvMessageHead = finder.castView(view, R.id.iv_message_head, "field 'mIvMessageHead'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'mTvMessageTitle'");
    target.mTvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'mTvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_date, "field 'mTvMessageDate'");
    target.mTvMessageDate = finder.castView(view, R.id.tv_message_date, "field 'mTvMessageDate'");
    view = finder.findRequiredView(source, R.id.tv_message_detail, "field 'mTvMessageDetail'");
    target.mTvMessageDetail = finder.castView(view, R.id.tv_message_detail, "field 'mTvMessageDetail'");
    view = finder.findRequiredView(source, R.id.iv_message_red_cir, "field 'mIvMessageRedCir'");
    target.mIvMessageRedCir = finder.castView(view, R.id.iv_message_red_cir, "field 'mIvMessageRedCir'");
  }

  @Override public void unbind(T target) {
    target.mIvMessageHead = null;
    target.mTvMessageTitle = null;
    target.mTvMessageDate = null;
    target.mTvMessageDetail = null;
    target.mIvMessageRedCir = null;
  }
}
