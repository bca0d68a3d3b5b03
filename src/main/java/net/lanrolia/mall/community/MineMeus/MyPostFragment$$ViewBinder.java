/*
 * Connects the views of MyPostFragment's layout to its fields and click handler. bind looks up
 * each required id under the given source, casts the view into the matching field of the target,
 * and on the select-all checkbox and the delete text also installs a listener that forwards the
 * click to onViewClicked. unbind sets the same six fields back to null, so the fragment keeps no
 * references to views after its screen is gone.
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

public class MyPostFragment$$ViewBinder<T extends net.lanrolia.mall.community.MineMeus.MyPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id looked up here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.cbMyPostAll, "field 'mCbMyPostAll' and method 'onViewClicked'");
    target.mCbMyPostAll = finder.castView(view, R.id.cbMyPostAll, "field 'mCbMyPostAll'");
    // The debouncing listener drops a click that follows another too closely, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyPostAll, "field 'mTvMyPostAll' and method 'onViewClicked'");
    target.mTvMyPostAll = finder.castView(view, R.id.tvMyPostAll, "field 'mTvMyPostAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    target.mIvSfdsd = finder.castView(view, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    view = finder.findRequiredView(source, R.id.rl_my_post_null, "field 'mRlMyPostNull'");
    target.mRlMyPostNull = finder.castView(view, R.id.rl_my_post_null, "field 'mRlMyPostNull'");
    view = finder.findRequiredView(source, R.id.myPostRecyclerview, "field 'mMyPostRecyclerview'");
    target.mMyPostRecyclerview = finder.castView(view, R.id.myPostRecyclerview, "field 'mMyPostRecyclerview'");
    view = finder.findRequiredView(source, R.id.fl_mine_post_bottom, "field 'mFlMinePostBottom'");
    target.mFlMinePostBottom = finder.castView(view, R.id.fl_mine_post_bottom, "field 'mFlMinePostBottom'");
  }

  @Override
  public void unbind(T target) {
    target.mCbMyPostAll = null;
    target.mTvMyPostAll = null;
    target.mIvSfdsd = null;
    target.mRlMyPostNull = null;
    target.mMyPostRecyclerview = null;
    target.mFlMinePostBottom = null;
  }
}
