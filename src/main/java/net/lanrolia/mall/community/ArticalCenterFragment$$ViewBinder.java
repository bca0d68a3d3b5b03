/*
 * Connects an ArticalCenterFragment's annotated fields to views found under a source view. bind
 * looks up each required id, casts it to the field's type and stores it on the target, then gives
 * ivEdit1 a debounced click listener that forwards to the fragment's onClick. unbind clears the
 * same nine fields so the fragment stops holding views once its view is gone. bind has to run
 * before any of these fields is read.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class ArticalCenterFragment$$ViewBinder<T extends ArticalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so every id in this
    // method must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rl_every, "field 'mRlEvery'");
    target.mRlEvery = finder.castView(view, R.id.rl_every, "field 'mRlEvery'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.rl_news, "field 'mRlNews'");
    target.mRlNews = finder.castView(view, R.id.rl_news, "field 'mRlNews'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.imageView4, "field 'mImageView4'");
    target.mImageView4 = finder.castView(view, R.id.imageView4, "field 'mImageView4'");
    view = finder.findRequiredView(source, R.id.appBar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.appBar, "field 'mAppBar'");
    // Ids and field numbers differ here: imageView7 feeds mImageView1, imageView8 mImageView2 and
    // imageView9 mImageView3.
    view = finder.findRequiredView(source, R.id.imageView7, "field 'mImageView1'");
    target.mImageView1 = finder.castView(view, R.id.imageView7, "field 'mImageView1'");
    view = finder.findRequiredView(source, R.id.imageView8, "field 'mImageView2'");
    target.mImageView2 = finder.castView(view, R.id.imageView8, "field 'mImageView2'");
    view = finder.findRequiredView(source, R.id.imageView9, "field 'mImageView3'");
    target.mImageView3 = finder.castView(view, R.id.imageView9, "field 'mImageView3'");
    view = finder.findRequiredView(source, R.id.ivEdit1, "method 'onClick'");
    // The debouncing listener drops further clicks until the pending one has been handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are reset; the click listener stays on the ivEdit1 view.
   */
  @Override public void unbind(T target) {
    target.mRlEvery = null;
    target.mRlTop = null;
    target.mRlNews = null;
    target.rlTop = null;
    target.mImageView4 = null;
    target.mAppBar = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
  }
}
