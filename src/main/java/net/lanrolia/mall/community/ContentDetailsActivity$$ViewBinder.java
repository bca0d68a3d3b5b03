/*
 * Binds ContentDetailsActivity's list container, comment input and like and share icons from its
 * layout, and routes clicks on the two icons to the activity's onClick. bind must run before any
 * of those fields are used; unbind nulls all four so the activity no longer holds its views.
 */
package net.lanrolia.mall.community;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class ContentDetailsActivity$$ViewBinder<T extends net.lanrolia.mall.community.ContentDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frlytList, "field 'mFrlytList'");
        target.mFrlytList = finder.castView(view, R.id.frlytList, "field 'mFrlytList'");
        view = finder.findRequiredView(source, R.id.etComment, "field 'mEtComment'");
        target.mEtComment = finder.castView(view, R.id.etComment, "field 'mEtComment'");
        view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'mTvLikeCount' and method 'onClick'");
        target.mTvLikeCount = finder.castView(view, R.id.tvLikeCount, "field 'mTvLikeCount'");
        // The debouncing listener ignores repeated clicks in quick succession and forwards the
        // view to onClick; setLike later replaces this listener once the article details arrive.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Same wiring as the like icon; initTabView likewise replaces the share icon's listener
        // after the details load.
        view = finder.findRequiredView(source, R.id.tvSHareCount, "field 'mTvSHareCount' and method 'onClick'");
        target.mTvSHareCount = finder.castView(view, R.id.tvSHareCount, "field 'mTvSHareCount'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }
    @Override
    public void unbind(T target) {
        target.mFrlytList = null;
        target.mEtComment = null;
        target.mTvLikeCount = null;
        target.mTvSHareCount = null;
    }
}
