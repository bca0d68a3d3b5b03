/*
 * ButterKnife binder that fills the six view fields of a ShareMeAdapter.ViewHolder from an
 * inflated list_share_me_item row, and clears them again. bind runs when ButterKnife.bind is
 * called in the holder's constructor, and unbind sets every field back to null.
 */
package net.lanrolia.mall.community.MineMeus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lanrolia.mall.R;

public class ShareMeAdapter$ViewHolder$$ViewBinder<T extends ShareMeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the given description when the id is missing
    // from the row, so each of these ids must exist in the row layout. castView then converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.cbShareMePost, "field 'mCbShareMePost'");
    target.mCbShareMePost = finder.castView(view, R.id.cbShareMePost, "field 'mCbShareMePost'");
    view = finder.findRequiredView(source, R.id.ivShareMeImage, "field 'mIvShareMeImage'");
    target.mIvShareMeImage = finder.castView(view, R.id.ivShareMeImage, "field 'mIvShareMeImage'");
    view = finder.findRequiredView(source, R.id.tvShareMeName, "field 'mTvShareMeName'");
    target.mTvShareMeName = finder.castView(view, R.id.tvShareMeName, "field 'mTvShareMeName'");
    view = finder.findRequiredView(source, R.id.tvShareMeDate, "field 'mTvShareMeDate'");
    target.mTvShareMeDate = finder.castView(view, R.id.tvShareMeDate, "field 'mTvShareMeDate'");
    view = finder.findRequiredView(source, R.id.tv_share_me_text, "field 'mTvShareMeText'");
    target.mTvShareMeText = finder.castView(view, R.id.tv_share_me_text, "field 'mTvShareMeText'");
    view = finder.findRequiredView(source, R.id.tv_share_me_post, "field 'mTvShareMePost'");
    target.mTvShareMePost = finder.castView(view, R.id.tv_share_me_post, "field 'mTvShareMePost'");
  }

  /**
   * Only the fields are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mCbShareMePost = null;
    target.mIvShareMeImage = null;
    target.mTvShareMeName = null;
    target.mTvShareMeDate = null;
    target.mTvShareMeText = null;
    target.mTvShareMePost = null;
  }
}
