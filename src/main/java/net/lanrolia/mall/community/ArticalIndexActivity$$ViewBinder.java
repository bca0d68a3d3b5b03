/*
 * Binds ArticalIndexActivity's header, tab and pager views from the source by id, casting each one
 * to its field type. ivEdit is both stored and given a debounced listener that calls
 * onFabEditClicked. unbind nulls the same eight fields but leaves that listener on the view.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class ArticalIndexActivity$$ViewBinder<T extends ArticalIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvArticalCount, "field 'tvArticalCount'");
    target.tvArticalCount = finder.castView(view, R.id.tvArticalCount, "field 'tvArticalCount'");
    view = finder.findRequiredView(source, R.id.lytPromotionDetail, "field 'lytPromotionDetail'");
    target.lytPromotionDetail = finder.castView(view, R.id.lytPromotionDetail, "field 'lytPromotionDetail'");
    // The description names both uses, so a missing ivEdit id reports the field and the click
    // method together.
    view = finder.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'onFabEditClicked'");
    target.ivEdit = finder.castView(view, R.id.ivEdit, "field 'ivEdit'");
    // Attached to the same view object found above, after the field has been set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFabEditClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lytMain, "field 'lytMain'");
    target.lytMain = finder.castView(view, R.id.lytMain, "field 'lytMain'");
    view = finder.findRequiredView(source, R.id.tabLay, "field 'tabLay'");
    target.tabLay = finder.castView(view, R.id.tabLay, "field 'tabLay'");
    // ArticalIndexActivity's onCreate uses tabLay and vpPromotionInfo, so this binding has to have
    // run by then.
    view = finder.findRequiredView(source, R.id.vpPromotionInfo, "field 'vpPromotionInfo'");
    target.vpPromotionInfo = finder.castView(view, R.id.vpPromotionInfo, "field 'vpPromotionInfo'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvArticalCount = null;
    target.lytPromotionDetail = null;
    target.ivEdit = null;
    target.lytMain = null;
    target.tabLay = null;
    target.vpPromotionInfo = null;
  }
}
