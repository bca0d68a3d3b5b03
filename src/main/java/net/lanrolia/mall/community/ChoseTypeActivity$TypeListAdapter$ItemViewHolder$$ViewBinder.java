/*
 * Wires the three child views of a type-list row into the row's view holder and releases them
 * again. bind looks up ivImage, tvTypeName and lytContainer in the item view and casts each to its
 * field's type, and unbind clears the same three fields so the holder stops referencing the views.
 */
package net.lanrolia.mall.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ChoseTypeActivity$TypeListAdapter$ItemViewHolder$$ViewBinder<T extends ChoseTypeActivity.TypeListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the row layout lacks the id, so the inflated layout must
        // contain all three.
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tvTypeName, "field 'tvTypeName'");
        target.tvTypeName = finder.castView(view, R.id.tvTypeName, "field 'tvTypeName'");
        view = finder.findRequiredView(source, R.id.lytContainer, "field 'lytContainer'");
        target.lytContainer = finder.castView(view, R.id.lytContainer, "field 'lytContainer'");
    }

    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.tvTypeName = null;
        target.lytContainer = null;
    }
}
