/*
 * Finds the view with id android.R.id.text1 in source, casts it and assigns it to target.label;
 * findRequiredView fails with the given description if the view is absent. unbind clears the field
 * so the view is no longer held.
 */
package com.briraria.android.baseuicomponent;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds BaseActivityTest.BoundActivity's label, in the form of the app's checked-in binders.
 */
public class BaseActivityTest$BoundActivity$$ViewBinder<T extends BaseActivityTest.BoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'label'");
    target.label = finder.castView(view, android.R.id.text1, "field 'label'");
  }

  @Override public void unbind(T target) {
    target.label = null;
  }
}
