/*
 * Binds ReleaseActivity's four layout views by id and hooks the type button's tap to the activity.
 * bind finds each required view, casts it to its field's type and stores it on the target. unbind
 * clears the same four fields so the target stops holding those views.
 */
package net.lanrolia.mall.community;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;

import net.lanrolia.mall.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the id is absent, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.btnChoseType, "field 'btnChoseType' and method 'onBtnChoseTypeClicked'");
    target.btnChoseType = finder.castView(view, R.id.btnChoseType, "field 'btnChoseType'");
    // Taps reach onBtnChoseTypeClicked through a debouncing listener, which drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnChoseTypeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.flxContainer, "field 'flxContainer'");
    target.flxContainer = finder.castView(view, R.id.flxContainer, "field 'flxContainer'");
  }

  /**
   * Clears the same four fields that bind set, so it belongs after the views are no longer used.
   */
  @Override public void unbind(T target) {
    target.etTitle = null;
    target.etContent = null;
    target.btnChoseType = null;
    target.flxContainer = null;
  }
}
