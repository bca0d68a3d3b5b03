/*
 * ButterKnife binder for BackPostFragment. It fills the six view fields by id and sends clicks on
 * the select-all checkbox and the delete text to onViewClicked. The four other views are bound
 * without listeners, and unbind clears every field.
 */
package net.lanrolia.mall.community.MineMeus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanrolia.mall.R;

public class BackPostFragment$$ViewBinder<T extends BackPostFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cbMyBackPostAll, "field 'mCbMyBackPostAll' and method 'onViewClicked'");
        target.mCbMyBackPostAll = finder.castView(view, R.id.cbMyBackPostAll, "field 'mCbMyBackPostAll'");
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // This listener also goes to onViewClicked, which tells the two clicks apart by view id.
        view = finder.findRequiredView(source, R.id.tvBackPostAll, "field 'mTvBackPostAll' and method 'onViewClicked'");
        target.mTvBackPostAll = finder.castView(view, R.id.tvBackPostAll, "field 'mTvBackPostAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // Bound only as a field, with no click handling.
        view = finder.findRequiredView(source, R.id.iv_sfdsd, "field 'mIvSfdsd'");
        target.mIvSfdsd = finder.castView(view, R.id.iv_sfdsd, "field 'mIvSfdsd'");
        view = finder.findRequiredView(source, R.id.rl_back_post_null, "field 'mRlBackPostNull'");
        target.mRlBackPostNull = finder.castView(view, R.id.rl_back_post_null, "field 'mRlBackPostNull'");
        view = finder.findRequiredView(source, R.id.backPostRecyclerview, "field 'mBackPostRecyclerview'");
        target.mBackPostRecyclerview = finder.castView(view, R.id.backPostRecyclerview, "field 'mBackPostRecyclerview'");
        view = finder.findRequiredView(source, R.id.fl_mine_like_bottom, "field 'mFlMineLikeBottom'");
        target.mFlMineLikeBottom = finder.castView(view, R.id.fl_mine_like_bottom, "field 'mFlMineLikeBottom'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields lets the fragment's views be released once binding ends.
        target.mCbMyBackPostAll = null;
        target.mTvBackPostAll = null;
        target.mIvSfdsd = null;
        target.mRlBackPostNull = null;
        target.mBackPostRecyclerview = null;
        target.mFlMineLikeBottom = null;
    }
}
