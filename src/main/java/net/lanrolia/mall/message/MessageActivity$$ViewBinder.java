/*
 * Connects MessageActivity's four text fields and its rl_message row to views found in the source
 * by id, and removes the field links again. bind looks up each required view, casts it to the
 * field's type and stores it. The row gets a debounced click that calls onViewClicked. unbind
 * nulls the four fields but leaves the click listener on the row.
 */
package net.lanrolia.mall.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class MessageActivity$$ViewBinder<T extends net.lanrolia.mall.message.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is absent from the source.
    view = finder.findRequiredView(source, R.id.tv_unlook, "field 'mTvUnlook'");
    target.mTvUnlook = finder.castView(view, R.id.tv_unlook, "field 'mTvUnlook'");
    view = finder.findRequiredView(source, R.id.tv_commity_title, "field 'mTvCommityTitle'");
    target.mTvCommityTitle = finder.castView(view, R.id.tv_commity_title, "field 'mTvCommityTitle'");
    view = finder.findRequiredView(source, R.id.tv_commity_name, "field 'mTvCommityName'");
    target.mTvCommityName = finder.castView(view, R.id.tv_commity_name, "field 'mTvCommityName'");
    view = finder.findRequiredView(source, R.id.tv_message_type, "field 'mTvMessageType'");
    target.mTvMessageType = finder.castView(view, R.id.tv_message_type, "field 'mTvMessageType'");
    view = finder.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTvUnlook = null;
    target.mTvCommityTitle = null;
    target.mTvCommityName = null;
    target.mTvMessageType = null;
  }
}
