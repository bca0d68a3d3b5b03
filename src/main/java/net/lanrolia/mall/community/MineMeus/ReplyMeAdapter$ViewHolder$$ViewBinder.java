/*
 * Connects each field of a reply row holder to its view inside the row layout, and clears those
 * fields again. bind looks up every id with findRequiredView, then castView converts the view to
 * the field's declared type. mViewReply is stored as a plain View with no cast. unbind nulls the
 * same seven fields, so the holder no longer refers to the row's views.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ReplyMeAdapter$ViewHolder$$ViewBinder<T extends ReplyMeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error message when the id is absent from the row. A
    // renamed or removed layout id therefore fails here, at bind time.
    view = finder.findRequiredView(source, R.id.cbReplyPost, "field 'mCbReplyPost'");
    target.mCbReplyPost = finder.castView(view, R.id.cbReplyPost, "field 'mCbReplyPost'");
    view = finder.findRequiredView(source, R.id.ivRelyMeImage, "field 'mIvRelyMeImage'");
    target.mIvRelyMeImage = finder.castView(view, R.id.ivRelyMeImage, "field 'mIvRelyMeImage'");
    view = finder.findRequiredView(source, R.id.tvRelyMeName, "field 'mTvRelyMeName'");
    target.mTvRelyMeName = finder.castView(view, R.id.tvRelyMeName, "field 'mTvRelyMeName'");
    view = finder.findRequiredView(source, R.id.tvRelyMeDate, "field 'mTvRelyMeDate'");
    target.mTvRelyMeDate = finder.castView(view, R.id.tvRelyMeDate, "field 'mTvRelyMeDate'");
    view = finder.findRequiredView(source, R.id.tv_reply_post, "field 'mTvReplyPost'");
    target.mTvReplyPost = finder.castView(view, R.id.tv_reply_post, "field 'mTvReplyPost'");
    view = finder.findRequiredView(source, R.id.view_reply, "field 'mViewReply'");
    target.mViewReply = view;
    view = finder.findRequiredView(source, R.id.tv_reply_originally_post, "field 'mTvReplyOriginallyPost'");
    target.mTvReplyOriginallyPost = finder.castView(view, R.id.tv_reply_originally_post, "field 'mTvReplyOriginallyPost'");
  }

  /**
   * This must clear the same fields that bind sets, so any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.mCbReplyPost = null;
    target.mIvRelyMeImage = null;
    target.mTvRelyMeName = null;
    target.mTvRelyMeDate = null;
    target.mTvReplyPost = null;
    target.mViewReply = null;
    target.mTvReplyOriginallyPost = null;
  }
}
