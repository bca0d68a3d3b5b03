/*
 * Binds MessageContentActivity's title, date and content text fields to their views by id and
 * casts each view to the field's type; no click handlers are wired. If an id is missing, the bind
 * fails with the quoted field name. unbind nulls the three fields so the activity no longer holds
 * the views.
 */
package net.lanrolia.mall.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class MessageContentActivity$$ViewBinder<T extends net.lanrolia.mall.message.MessageContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'mTvMessageTitle'");
    target.mTvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'mTvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_detail_date, "field 'mTvMessageDetailDate'");
    target.mTvMessageDetailDate = finder.castView(view, R.id.tv_message_detail_date, "field 'mTvMessageDetailDate'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'mTvMessageContent'");
    target.mTvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'mTvMessageContent'");
  }

  @Override public void unbind(T target) {
    target.mTvMessageTitle = null;
    target.mTvMessageDetailDate = null;
    target.mTvMessageContent = null;
  }
}
