/*
 * Binds the seven views of a CommentHolder, two images and five text views. bind finds each id in
 * the source view, casts it and stores it in the holder's field, and unbind nulls the same seven
 * fields.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ContentDetailsAdapter$CommentHolder$$ViewBinder<T extends ContentDetailsAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so a comment layout lacking any of these ids fails during binding
   * with the quoted field name, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'mIvUserHead'");
    target.mIvUserHead = finder.castView(view, R.id.ivUserHead, "field 'mIvUserHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tvUserName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tvContent, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_official, "field 'mTvCommentOfficial'");
    target.mTvCommentOfficial = finder.castView(view, R.id.tv_comment_official, "field 'mTvCommentOfficial'");
    view = finder.findRequiredView(source, R.id.iv_com_like, "field 'mIvComLike'");
    target.mIvComLike = finder.castView(view, R.id.iv_com_like, "field 'mIvComLike'");
    view = finder.findRequiredView(source, R.id.tv_com_like, "field 'mTvComLike'");
    target.mTvComLike = finder.castView(view, R.id.tv_com_like, "field 'mTvComLike'");
  }

  /**
   * The fields cleared here must match those set in bind one for one, so a binding added there
   * needs its null here too.
   */
  @Override public void unbind(T target) {
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvCommentOfficial = null;
    target.mIvComLike = null;
    target.mTvComLike = null;
  }
}
