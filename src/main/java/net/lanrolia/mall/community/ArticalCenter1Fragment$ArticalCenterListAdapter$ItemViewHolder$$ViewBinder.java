/*
 * Connects the fifteen widget fields of the article row holder to views in a row layout, looked up
 * by resource id, and clears them again. bind runs when the holder calls ButterKnife.bind on its
 * item view. Each field is filled by findRequiredView, and all but one are then passed through
 * castView; unbind nulls the same fields.
 */
package net.lanrolia.mall.community;

import android.view.View;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class ArticalCenter1Fragment$ArticalCenterListAdapter$ItemViewHolder$$ViewBinder<T extends ArticalCenter1Fragment.ArticalCenterListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field given in its last argument when the id
   * is absent from source. A row layout missing any of these ids therefore stops binding at that
   * view. castView converts the found view to the field's declared type and likewise names the
   * field if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
    // line is declared as a plain View, so the found view is stored directly without castView.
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
    // The layout id lnlytImage differs from the field name mLnlytImage; the quoted description
    // names the field, so that is what an error reports.
    view = finder.findRequiredView(source, R.id.lnlytImage, "field 'mLnlytImage'");
    target.mLnlytImage = finder.castView(view, R.id.lnlytImage, "field 'mLnlytImage'");
    view = finder.findRequiredView(source, R.id.hotLytText, "field 'hotLytText'");
    target.hotLytText = finder.castView(view, R.id.hotLytText, "field 'hotLytText'");
  }

  /**
   * Drops every reference that bind set, in the same order, so the holder no longer points at its
   * row's views.
   */
  @Override public void unbind(T target) {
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
