/*
 * Butter Knife binder that fills CommentUrlActivity's mUrlWebview from the layout view
 * R.id.UrlWebview in bind, and clears it in unbind.
 */
package net.lanrolia.mall.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class CommentUrlActivity$$ViewBinder<T extends CommentUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout; the quoted field name
    // is used in that error text.
    view = finder.findRequiredView(source, R.id.UrlWebview, "field 'mUrlWebview'");
    target.mUrlWebview = finder.castView(view, R.id.UrlWebview, "field 'mUrlWebview'");
  }

  @Override
  public void unbind(T target) {
    target.mUrlWebview = null;
  }
}
