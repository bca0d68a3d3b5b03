/*
 * ButterKnife binder that connects the five views of a reply row to the matching fields of a
 * BackPostAdapter.ViewHolder. bind looks each view up by id and fills the fields, and unbind
 * clears them again.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class BackPostAdapter$ViewHolder$$ViewBinder<T extends BackPostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing, so the row
        // layout must contain every one of these ids.
        view = finder.findRequiredView(source, R.id.cbBackPost, "field 'mCbBackPost'");
        target.mCbBackPost = finder.castView(view, R.id.cbBackPost, "field 'mCbBackPost'");
        view = finder.findRequiredView(source, R.id.tv_originally_post, "field 'mTvOriginallyPost'");
        target.mTvOriginallyPost = finder.castView(view, R.id.tv_originally_post, "field 'mTvOriginallyPost'");
        view = finder.findRequiredView(source, R.id.tv_back_post_data, "field 'mTvBackPostData'");
        target.mTvBackPostData = finder.castView(view, R.id.tv_back_post_data, "field 'mTvBackPostData'");
        view = finder.findRequiredView(source, R.id.view_originally, "field 'mViewOriginally'");
        // Stored as a plain View, so no cast is needed.
        target.mViewOriginally = view;
        view = finder.findRequiredView(source, R.id.tv_back_originally_post, "field 'mTvBackOriginallyPost'");
        target.mTvBackOriginallyPost = finder.castView(view, R.id.tv_back_originally_post, "field 'mTvBackOriginallyPost'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops the references to the row views once binding ends.
        target.mCbBackPost = null;
        target.mTvOriginallyPost = null;
        target.mTvBackPostData = null;
        target.mViewOriginally = null;
        target.mTvBackOriginallyPost = null;
    }
}
