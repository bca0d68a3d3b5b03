/*
 * Looks up the nine views of one post row in the row's layout and stores them in the matching
 * ViewHolder fields; the ViewHolder constructor triggers this through ButterKnife.bind. Each
 * lookup fails, with the quoted field name in its message, if the id is missing or the view is not
 * of the field's type. A row layout that lacks any of these ids therefore cannot be bound. No
 * click handlers are attached here, because MyPostAdapter sets them in onBindViewHolder.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briraria.android.frameworkbase.customviews.DResizableTextView;

import net.lanrolia.mall.R;

public class MyPostAdapter$ViewHolder$$ViewBinder<T extends MyPostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast type comes from the field's declaration, so mcbMyPost is taken as an ImageView.
    view = finder.findRequiredView(source, R.id.cbMyPost, "field 'mcbMyPost'");
    target.mcbMyPost = finder.castView(view, R.id.cbMyPost, "field 'mcbMyPost'");
    view = finder.findRequiredView(source, R.id.tvMyPostName, "field 'mTvMyPostName'");
    target.mTvMyPostName = finder.castView(view, R.id.tvMyPostName, "field 'mTvMyPostName'");
    view = finder.findRequiredView(source, R.id.tvMyPostDate, "field 'mTvMyPostDate'");
    target.mTvMyPostDate = finder.castView(view, R.id.tvMyPostDate, "field 'mTvMyPostDate'");
    view = finder.findRequiredView(source, R.id.tvMyPostReadedCount, "field 'mTvMyPostReadedCount'");
    target.mTvMyPostReadedCount = finder.castView(view, R.id.tvMyPostReadedCount, "field 'mTvMyPostReadedCount'");
    view = finder.findRequiredView(source, R.id.tvMyPostContent, "field 'mTvMyPostContent'");
    target.mTvMyPostContent = finder.castView(view, R.id.tvMyPostContent, "field 'mTvMyPostContent'");
    view = finder.findRequiredView(source, R.id.tvMyPostLike, "field 'mTvMyPostLike'");
    target.mTvMyPostLike = finder.castView(view, R.id.tvMyPostLike, "field 'mTvMyPostLike'");
    view = finder.findRequiredView(source, R.id.tvMyPostComment, "field 'mTvMyPostComment'");
    target.mTvMyPostComment = finder.castView(view, R.id.tvMyPostComment, "field 'mTvMyPostComment'");
    view = finder.findRequiredView(source, R.id.tvMyPostShare, "field 'mTvMyPostShare'");
    target.mTvMyPostShare = finder.castView(view, R.id.tvMyPostShare, "field 'mTvMyPostShare'");
    view = finder.findRequiredView(source, R.id.lytMyPostContainer, "field 'mLytMyPostContainer'");
    target.mLytMyPostContainer = finder.castView(view, R.id.lytMyPostContainer, "field 'mLytMyPostContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.mcbMyPost = null;
    target.mTvMyPostName = null;
    target.mTvMyPostDate = null;
    target.mTvMyPostReadedCount = null;
    target.mTvMyPostContent = null;
    target.mTvMyPostLike = null;
    target.mTvMyPostComment = null;
    target.mTvMyPostShare = null;
    target.mLytMyPostContainer = null;
  }
}
