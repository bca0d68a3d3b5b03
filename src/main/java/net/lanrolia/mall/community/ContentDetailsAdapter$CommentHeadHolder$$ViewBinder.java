/*
 * Binds the three text views of a CommentHeadHolder. bind finds each id in the source view, casts
 * it to the field's type and stores it, and unbind sets the same fields back to null. Each field
 * name is passed along as the description used when a view is missing.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ContentDetailsAdapter$CommentHeadHolder$$ViewBinder<T extends ContentDetailsAdapter.CommentHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'mTvCommentNum'");
    target.mTvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'mTvCommentNum'");
    view = finder.findRequiredView(source, R.id.tv_thumbs_up, "field 'mTvThumbsUp'");
    target.mTvThumbsUp = finder.castView(view, R.id.tv_thumbs_up, "field 'mTvThumbsUp'");
    view = finder.findRequiredView(source, R.id.tv_share_up, "field 'mTvShareUp'");
    target.mTvShareUp = finder.castView(view, R.id.tv_share_up, "field 'mTvShareUp'");
  }

  @Override public void unbind(T target) {
    target.mTvCommentNum = null;
    target.mTvThumbsUp = null;
    target.mTvShareUp = null;
  }
}
