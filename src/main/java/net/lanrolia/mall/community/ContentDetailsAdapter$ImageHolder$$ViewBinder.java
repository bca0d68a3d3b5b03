/*
 * Binds an ImageHolder's two views. bind finds ivContent and frtag in the source view, casts them
 * and stores them in mIvContent and mFrametag, and unbind sets both back to null.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ContentDetailsAdapter$ImageHolder$$ViewBinder<T extends ContentDetailsAdapter.ImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivContent, "field 'mIvContent'");
    target.mIvContent = finder.castView(view, R.id.ivContent, "field 'mIvContent'");
    view = finder.findRequiredView(source, R.id.frtag, "field 'mFrametag'");
    target.mFrametag = finder.castView(view, R.id.frtag, "field 'mFrametag'");
  }

  @Override public void unbind(T target) {
    target.mIvContent = null;
    target.mFrametag = null;
  }
}
