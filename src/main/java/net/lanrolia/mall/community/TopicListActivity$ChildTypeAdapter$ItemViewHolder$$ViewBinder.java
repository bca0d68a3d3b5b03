/*
 * Attaches one topic row's image, name and content views to the holder's fields by id, and sets
 * them back to null in unbind. bind throws if the row layout lacks any of the three ids.
 */
package net.lanrolia.mall.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;

public class TopicListActivity$ChildTypeAdapter$ItemViewHolder$$ViewBinder<T extends TopicListActivity.ChildTypeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    // The holder's fields must match those set in bind.
    target.ivImage = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
