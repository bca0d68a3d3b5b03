/*
 * Connects each field of an ArticalCenter2Fragment.ItemViewHolder to the view with the matching id
 * in a row view, and clears those fields again. bind looks up every id through the ButterKnife
 * Finder, which requires the view to exist, casts it to the field's declared type and stores it on
 * the holder. unbind sets the same fifteen fields back to null. ItemViewHolder's constructor calls
 * ButterKnife.bind, which reaches bind with the inflated row as source, so every id listed here
 * must be present in that row layout.
 */
package net.lanrolia.mall.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briraria.android.frameworkbase.customviews.DResizableTextView;

import net.lanrolia.mall.R;

public class ArticalCenter2Fragment$ItemViewHolder$$ViewBinder<T extends ArticalCenter2Fragment.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tvReadedCount, "field 'tvReadedCount'");
        target.tvReadedCount = finder.castView(view, R.id.tvReadedCount, "field 'tvReadedCount'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount'");
        target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line is declared as a plain View, so it is stored directly without castView.
        target.line = view;
        view = finder.findRequiredView(source, R.id.tvShare, "field 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tvShare, "field 'tvShare'");
        view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike'");
        target.tvLike = finder.castView(view, R.id.tvLike, "field 'tvLike'");
        view = finder.findRequiredView(source, R.id.lytToolContainer, "field 'lytToolContainer'");
        target.lytToolContainer = finder.castView(view, R.id.lytToolContainer, "field 'lytToolContainer'");
        view = finder.findRequiredView(source, R.id.lytContainer, "field 'lytContainer'");
        target.lytContainer = finder.castView(view, R.id.lytContainer, "field 'lytContainer'");
        view = finder.findRequiredView(source, R.id.lnlytImage, "field 'mLnlytImage'");
        target.mLnlytImage = finder.castView(view, R.id.lnlytImage, "field 'mLnlytImage'");
        view = finder.findRequiredView(source, R.id.hotLytText, "field 'hotLytText'");
        target.hotLytText = finder.castView(view, R.id.hotLytText, "field 'hotLytText'");
    }

    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvReadedCount = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvImageCount = null;
        target.line = null;
        target.tvShare = null;
        target.tvComment = null;
        target.tvLike = null;
        target.lytToolContainer = null;
        target.lytContainer = null;
        target.mLnlytImage = null;
        target.hotLytText = null;
    }
}
