/*
 * Binds SettingActivity's views in the ButterKnife ViewBinder shape. bind looks up the two text
 * views by id and stores them in the activity's package-visible fields. It routes clicks on both
 * the logout button and the clear-cache row to the one onViewClicked handler, which tells them
 * apart by view id. unbind nulls only the two view fields; the click listeners stay on their
 * views.
 */
package net.lanrolia.mall.app.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'mTvCache'");
        target.mTvCache = finder.castView(view, R.id.tv_cache, "field 'mTvCache'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
        target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
        view = finder.findRequiredView(source, R.id.btn_out_login, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap
        // opens one dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_clearCache, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvCache = null;
        target.mTvVersion = null;
    }
}
