/*
 * ButterKnife binder for ShareMeFragment that looks up six views in the fragment's root view,
 * stores them in the fragment's fields, and sets those fields to null again in unbind. The
 * select-all checkbox and the select-all text view also get a click listener that forwards to
 * onViewClicked. There the view id decides between toggling every row and asking to delete the
 * selected rows.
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

public class ShareMeFragment$$ViewBinder<T extends ShareMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup throws if the id is absent. The debouncing listener ignores further
    // clicks until the main loop re-enables it after the first, so a quick double tap reaches
    // onViewClicked once.
    view = finder.findRequiredView(source, R.id.cbShareMeAll, "field 'mCbShareMeAll' and method 'onViewClicked'");
    target.mCbShareMeAll = finder.castView(view, R.id.cbShareMeAll, "field 'mCbShareMeAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareMeAll, "field 'mTvShareMeAll' and method 'onViewClicked'");
    target.mTvShareMeAll = finder.castView(view, R.id.tvShareMeAll, "field 'mTvShareMeAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    target.mIvSfdsd = finder.castView(view, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    view = finder.findRequiredView(source, R.id.rl_share_me_null, "field 'mRlShareMeNull'");
    target.mRlShareMeNull = finder.castView(view, R.id.rl_share_me_null, "field 'mRlShareMeNull'");
    view = finder.findRequiredView(source, R.id.replyMeRecyclerview, "field 'mReplyMeRecyclerview'");
    target.mReplyMeRecyclerview = finder.castView(view, R.id.replyMeRecyclerview, "field 'mReplyMeRecyclerview'");
    view = finder.findRequiredView(source, R.id.fl_reply_me_bottom, "field 'mFlReplyMeBottom'");
    target.mFlReplyMeBottom = finder.castView(view, R.id.fl_reply_me_bottom, "field 'mFlReplyMeBottom'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCbShareMeAll = null;
    target.mTvShareMeAll = null;
    target.mIvSfdsd = null;
    target.mRlShareMeNull = null;
    target.mReplyMeRecyclerview = null;
    target.mFlReplyMeBottom = null;
  }
}
