/*
 * Connects each annotated view field of MyLikeAdapter.ViewHolder to its view in a row layout and
 * later releases them. bind runs once per holder, from ButterKnife.bind in the ViewHolder
 * constructor. It looks up fourteen ids in source and casts each view to its field's declared
 * type. unbind sets the same fourteen fields back to null. The ids and field names here must stay
 * in step with the @Bind annotations on the holder.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briraria.android.frameworkbase.customviews.DResizableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lanrolia.mall.R;

/**
 * Binds and unbinds the annotated fields of a MyLikeAdapter.ViewHolder.
 */
public class MyLikeAdapter$ViewHolder$$ViewBinder<T extends MyLikeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup reuses this one local; the quoted text names the field, so a failure message
    // points at the right member.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the inflated
    // list_mine_item row, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.cbMyLike, "field 'mCbMyLike'");
    target.mCbMyLike = finder.castView(view, R.id.cbMyLike, "field 'mCbMyLike'");
    view = finder.findRequiredView(source, R.id.ivMyLikeImage, "field 'mIvMyLikeImage'");
    // castView converts to the field's declared type, such as CircleImageView here and
    // DResizableTextView for the count views. A different widget in the layout makes binding fail
    // at this point rather than at first use.
    target.mIvMyLikeImage = finder.castView(view, R.id.ivMyLikeImage, "field 'mIvMyLikeImage'");
    view = finder.findRequiredView(source, R.id.tvMyLikeName, "field 'mTvMyLikeName'");
    target.mTvMyLikeName = finder.castView(view, R.id.tvMyLikeName, "field 'mTvMyLikeName'");
    view = finder.findRequiredView(source, R.id.tvMyLikeDate, "field 'mTvMyLikeDate'");
    target.mTvMyLikeDate = finder.castView(view, R.id.tvMyLikeDate, "field 'mTvMyLikeDate'");
    view = finder.findRequiredView(source, R.id.tvMyLikeReadedCount, "field 'mTvMyLikeReadedCount'");
    target.mTvMyLikeReadedCount = finder.castView(view, R.id.tvMyLikeReadedCount, "field 'mTvMyLikeReadedCount'");
    view = finder.findRequiredView(source, R.id.tvMyLikeTitle, "field 'mTvMyLikeTitle'");
    target.mTvMyLikeTitle = finder.castView(view, R.id.tvMyLikeTitle, "field 'mTvMyLikeTitle'");
    view = finder.findRequiredView(source, R.id.tvMyLikeContent, "field 'mTvMyLikeContent'");
    target.mTvMyLikeContent = finder.castView(view, R.id.tvMyLikeContent, "field 'mTvMyLikeContent'");
    view = finder.findRequiredView(source, R.id.lnMyLikeImage, "field 'mLnMyLikeImage'");
    target.mLnMyLikeImage = finder.castView(view, R.id.lnMyLikeImage, "field 'mLnMyLikeImage'");
    view = finder.findRequiredView(source, R.id.tvLnNum, "field 'mTvLnNum'");
    target.mTvLnNum = finder.castView(view, R.id.tvLnNum, "field 'mTvLnNum'");
    view = finder.findRequiredView(source, R.id.tvMyLikeLike, "field 'mTvMyLikeLike'");
    target.mTvMyLikeLike = finder.castView(view, R.id.tvMyLikeLike, "field 'mTvMyLikeLike'");
    view = finder.findRequiredView(source, R.id.tvMyLikeComment, "field 'mTvMyLikeComment'");
    target.mTvMyLikeComment = finder.castView(view, R.id.tvMyLikeComment, "field 'mTvMyLikeComment'");
    view = finder.findRequiredView(source, R.id.tvMyLikeShare, "field 'mTvMyLikeShare'");
    target.mTvMyLikeShare = finder.castView(view, R.id.tvMyLikeShare, "field 'mTvMyLikeShare'");
    view = finder.findRequiredView(source, R.id.lytMyLikeContainer, "field 'mLytMyLikeContainer'");
    target.mLytMyLikeContainer = finder.castView(view, R.id.lytMyLikeContainer, "field 'mLytMyLikeContainer'");
    view = finder.findRequiredView(source, R.id.rl_my_like, "field 'mRlMyLike'");
    target.mRlMyLike = finder.castView(view, R.id.rl_my_like, "field 'mRlMyLike'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to its views; until bind runs again, any
    // use of these fields sees null.
    target.mCbMyLike = null;
    target.mIvMyLikeImage = null;
    target.mTvMyLikeName = null;
    target.mTvMyLikeDate = null;
    target.mTvMyLikeReadedCount = null;
    target.mTvMyLikeTitle = null;
    target.mTvMyLikeContent = null;
    target.mLnMyLikeImage = null;
    target.mTvLnNum = null;
    target.mTvMyLikeLike = null;
    target.mTvMyLikeComment = null;
    target.mTvMyLikeShare = null;
    target.mLytMyLikeContainer = null;
    target.mRlMyLike = null;
  }
}
