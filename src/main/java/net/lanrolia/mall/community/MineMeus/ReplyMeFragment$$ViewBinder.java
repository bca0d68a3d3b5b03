/*
 * Wires the reply list screen's views into the fragment's fields, and sends two action views to
 * one click handler. cbReplyMeAll and tvReplyMeAll each get a DebouncingOnClickListener that calls
 * onViewClicked with the clicked view, and that method then chooses an action by view id. The
 * debouncing listener ignores clicks that follow each other in quick succession. unbind clears the
 * six fields but leaves the listeners attached to the views.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class ReplyMeFragment$$ViewBinder<T extends ReplyMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = finder.findRequiredView(source, R.id.cbReplyMeAll, "field 'mCbReplyMeAll' and method 'onViewClicked'");
    target.mCbReplyMeAll = finder.castView(view, R.id.cbReplyMeAll, "field 'mCbReplyMeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvReplyMeAll, "field 'mTvReplyMeAll' and method 'onViewClicked'");
    target.mTvReplyMeAll = finder.castView(view, R.id.tvReplyMeAll, "field 'mTvReplyMeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    target.mIvSfdsd = finder.castView(view, R.id.iv_sfdsd, "field 'mIvSfdsd'");
    view = finder.findRequiredView(source, R.id.rl_reply_me_null, "field 'mRlReplyMeNull'");
    target.mRlReplyMeNull = finder.castView(view, R.id.rl_reply_me_null, "field 'mRlReplyMeNull'");
    view = finder.findRequiredView(source, R.id.replyMeRecyclerview, "field 'mReplyMeRecyclerview'");
    target.mReplyMeRecyclerview = finder.castView(view, R.id.replyMeRecyclerview, "field 'mReplyMeRecyclerview'");
    view = finder.findRequiredView(source, R.id.fl_reply_me_bottom, "field 'mFlReplyMeBottom'");
    target.mFlReplyMeBottom = finder.castView(view, R.id.fl_reply_me_bottom, "field 'mFlReplyMeBottom'");
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCbReplyMeAll = null;
    target.mTvReplyMeAll = null;
    target.mIvSfdsd = null;
    target.mRlReplyMeNull = null;
    target.mReplyMeRecyclerview = null;
    target.mFlReplyMeBottom = null;
  }
}
