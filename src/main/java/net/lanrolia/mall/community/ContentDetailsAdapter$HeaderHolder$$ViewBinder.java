/*
 * Binds the six views of a HeaderHolder, an image and five text views, by looking up each id in
 * the source view, casting it and storing it; unbind nulls those fields again.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ContentDetailsAdapter$HeaderHolder$$ViewBinder<T extends ContentDetailsAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The holder's mIvUserHead is found under ivUserContentHead, not the ivUserHead id that
    // comment rows use, so the header layout must carry that id.
    view = finder.findRequiredView(source, R.id.ivUserContentHead, "field 'mIvUserHead'");
    target.mIvUserHead = finder.castView(view, R.id.ivUserContentHead, "field 'mIvUserHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tvUserName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tvContent, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tvVisitCount, "field 'mTvVisitCount'");
    target.mTvVisitCount = finder.castView(view, R.id.tvVisitCount, "field 'mTvVisitCount'");
  }

  /**
   * Setting each field to null drops the holder's references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvVisitCount = null;
  }
}
