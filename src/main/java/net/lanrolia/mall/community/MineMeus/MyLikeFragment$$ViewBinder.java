/*
 * Connects MyLikeFragment's six view fields to the views with matching ids in its layout, and
 * sends taps on the select-all check box and on the delete text to the fragment's onViewClicked.
 * bind runs from ButterKnife.bind in the fragment's onCreateView, before any of these fields is
 * read. unbind runs from ButterKnife.unbind in onDestroyView and clears the fields so the fragment
 * stops holding the old views. Each lookup fails if its id is missing or the view has another
 * type, and the quoted description names the field in that error.
 */
package net.lanrolia.mall.community.MineMeus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class MyLikeFragment$$ViewBinder<T extends MyLikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cbMyLikeAll, "field 'mCbMyLikeAll' and method 'onViewClicked'");
    target.mCbMyLikeAll = finder.castView(view, R.id.cbMyLikeAll, "field 'mCbMyLikeAll'");
    // The debouncing listener drops a second tap that comes in quick succession, so a double tap
    // toggles select-all only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyLikeAll, "field 'mTvMyLikeAll' and method 'onViewClicked'");
    target.mTvMyLikeAll = finder.castView(view, R.id.tvMyLikeAll, "field 'mTvMyLikeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    target.mIvSfdsd = finder.castView(view, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    view = finder.findRequiredView(source, R.id.rl_my_like_null, "field 'mRlMyLikeNull'");
    target.mRlMyLikeNull = finder.castView(view, R.id.rl_my_like_null, "field 'mRlMyLikeNull'");
    view = finder.findRequiredView(source, R.id.myLikeRecyclerview, "field 'mMyLikeRecyclerview'");
    target.mMyLikeRecyclerview = finder.castView(view, R.id.myLikeRecyclerview, "field 'mMyLikeRecyclerview'");
    view = finder.findRequiredView(source, R.id.fl_mine_like_bottom, "field 'mFlMineLikeBottom'");
    target.mFlMineLikeBottom = finder.castView(view, R.id.fl_mine_like_bottom, "field 'mFlMineLikeBottom'");
  }

  @Override
  public void unbind(T target) {
    target.mCbMyLikeAll = null;
    target.mTvMyLikeAll = null;
    target.mIvSfdsd = null;
    target.mRlMyLikeNull = null;
    target.mMyLikeRecyclerview = null;
    target.mFlMineLikeBottom = null;
  }
}
