/*
 * Connects the like-list fragment's five views to its fields and routes clicks on the select-all
 * checkbox and the delete text to onViewClicked. Each lookup fails with a message naming the field
 * when the id is missing, then casts to the field's type. unbind clears the five fields but leaves
 * the click listeners on the views.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class ThumbsUpFragment$$ViewBinder<T extends ThumbsUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cbThumbsUpAll, "field 'mCbThumbsUpAll' and method 'onViewClicked'");
    target.mCbThumbsUpAll = finder.castView(view, R.id.cbThumbsUpAll, "field 'mCbThumbsUpAll'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both clickable views share onViewClicked, which tells them apart by view id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvThumbsUpAll, "field 'mTvThumbsUpAll' and method 'onViewClicked'");
    target.mTvThumbsUpAll = finder.castView(view, R.id.tvThumbsUpAll, "field 'mTvThumbsUpAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The last three views are bound for field access only and get no listener.
    view = finder.findRequiredView(source, R.id.rl_thumbs_up_null, "field 'mRlThumbsUpNull'");
    target.mRlThumbsUpNull = finder.castView(view, R.id.rl_thumbs_up_null, "field 'mRlThumbsUpNull'");
    view = finder.findRequiredView(source, R.id.thumbsUpRecyclerview, "field 'mThumbsUpRecyclerview'");
    target.mThumbsUpRecyclerview = finder.castView(view, R.id.thumbsUpRecyclerview, "field 'mThumbsUpRecyclerview'");
    view = finder.findRequiredView(source, R.id.fl_thumbs_up_bottom, "field 'mFlThumbsUpBottom'");
    target.mFlThumbsUpBottom = finder.castView(view, R.id.fl_thumbs_up_bottom, "field 'mFlThumbsUpBottom'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCbThumbsUpAll = null;
    target.mTvThumbsUpAll = null;
    target.mRlThumbsUpNull = null;
    target.mThumbsUpRecyclerview = null;
    target.mFlThumbsUpBottom = null;
  }
}
