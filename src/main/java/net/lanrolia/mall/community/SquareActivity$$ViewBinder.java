/*
 * Binds SquareActivity's tab strip, pager and back container by id from the layout. bind finds
 * each required view, casts it and stores it on the target. unbind clears the same three fields.
 */
package net.lanrolia.mall.community;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.lanrolia.mall.R;

public class SquareActivity$$ViewBinder<T extends SquareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLay, "field 'tabLay'");
    target.tabLay = finder.castView(view, R.id.tabLay, "field 'tabLay'");
    view = finder.findRequiredView(source, R.id.vpPromotionInfo, "field 'vpPromotionInfo'");
    target.vpPromotionInfo = finder.castView(view, R.id.vpPromotionInfo, "field 'vpPromotionInfo'");
    // The id iv_center_back is stored in the field mIvCenterBack.
    view = finder.findRequiredView(source, R.id.iv_center_back, "field 'mIvCenterBack'");
    target.mIvCenterBack = finder.castView(view, R.id.iv_center_back, "field 'mIvCenterBack'");
  }

  /**
   * Clears all three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tabLay = null;
    target.vpPromotionInfo = null;
    target.mIvCenterBack = null;
  }
}
