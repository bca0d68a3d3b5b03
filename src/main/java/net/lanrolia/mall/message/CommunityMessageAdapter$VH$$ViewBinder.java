/*
 * Binds the five views of one community message row to the fields of CommunityMessageAdapter.VH
 * and clears them again. bind looks up each view by its id in source through the ButterKnife
 * finder and casts it to the field's type. unbind sets all five fields back to null. Every lookup
 * uses findRequiredView, so a row layout missing any of these ids fails at bind time instead of
 * leaving a null field.
 */
package net.lanrolia.mall.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class CommunityMessageAdapter$VH$$ViewBinder<T extends CommunityMessageAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is used in the error message when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tv_message_red, "field 'mTvMessageRed'");
    target.mTvMessageRed = finder.castView(view, R.id.tv_message_red, "field 'mTvMessageRed'");
    view = finder.findRequiredView(source, R.id.tv_community_message_title, "field 'mTvCommunityMessageTitle'");
    target.mTvCommunityMessageTitle = finder.castView(view, R.id.tv_community_message_title, "field 'mTvCommunityMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_community_message_date, "field 'mTvCommunityMessageDate'");
    target.mTvCommunityMessageDate = finder.castView(view, R.id.tv_community_message_date, "field 'mTvCommunityMessageDate'");
    view = finder.findRequiredView(source, R.id.tv_community_message_name, "field 'mTvCommunityMessageName'");
    target.mTvCommunityMessageName = finder.castView(view, R.id.tv_community_message_name, "field 'mTvCommunityMessageName'");
    view = finder.findRequiredView(source, R.id.tv_community_message_type, "field 'mTvCommunityMessageType'");
    target.mTvCommunityMessageType = finder.castView(view, R.id.tv_community_message_type, "field 'mTvCommunityMessageType'");
  }

  @Override
  public void unbind(T target) {
    target.mTvMessageRed = null;
    target.mTvCommunityMessageTitle = null;
    target.mTvCommunityMessageDate = null;
    target.mTvCommunityMessageName = null;
    target.mTvCommunityMessageType = null;
  }
}
