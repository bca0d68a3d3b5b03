package net.lanrolia.mall.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

/**
 * Assigns each VH field by view id from the item layout. The quoted names appear in binding error
 * messages.
 */
public class CommunityMessageAdapter$VH$$ViewBinder<T extends CommunityMessageAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so every id here must exist in
    // list_community_message_item.
    view = (View) finder.findRequiredView(source, R.id.tv_message_red, "field 'mTvMessageRed'");
    target.mTvMessageRed = (ImageView) finder.castView(view, R.id.tv_message_red, "field 'mTvMessageRed'");
    view = (View) finder.findRequiredView(source, R.id.tv_community_message_title, "field 'mTvCommunityMessageTitle'");
    target.mTvCommunityMessageTitle = (TextView) finder.castView(view, R.id.tv_community_message_title, "field 'mTvCommunityMessageTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_community_message_date, "field 'mTvCommunityMessageDate'");
    target.mTvCommunityMessageDate = (TextView) finder.castView(view, R.id.tv_community_message_date, "field 'mTvCommunityMessageDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_community_message_name, "field 'mTvCommunityMessageName'");
    target.mTvCommunityMessageName = (TextView) finder.castView(view, R.id.tv_community_message_name, "field 'mTvCommunityMessageName'");
    view = (View) finder.findRequiredView(source, R.id.tv_community_message_type, "field 'mTvCommunityMessageType'");
    target.mTvCommunityMessageType = (TextView) finder.castView(view, R.id.tv_community_message_type, "field 'mTvCommunityMessageType'");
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
