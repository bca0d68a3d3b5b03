/*
 * Attaches the fragment's views to its fields and removes them again. bind looks up each required
 * view by id in source, casts it to the field's type and assigns it to target. The six menu
 * entries also get a click listener that hands the click to target.onViewClicked, while the six
 * header views (four counts, avatar, name) are only assigned. unbind sets the same twelve fields
 * back to null, so the two methods must list the same fields, and bind must run before the
 * fragment reads any of them.
 */
package net.lanrolia.mall.community;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.MenuItem;

public class SquareMineFragment$$ViewBinder<T extends SquareMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if source has no view with the id, and the description string is used
   * in that error message. A layout that lacks any of these ids therefore fails at bind time, not
   * later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menuItem_thumbs, "field 'mMenuItemThumbs' and method 'onViewClicked'");
    target.mMenuItemThumbs = finder.castView(view, R.id.menuItem_thumbs, "field 'mMenuItemThumbs'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap on an entry starts its screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners call the same method. The clicked view is passed on so that
        // onViewClicked can tell the entries apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menuItem_post, "field 'mMenuItemPost' and method 'onViewClicked'");
    target.mMenuItemPost = finder.castView(view, R.id.menuItem_post, "field 'mMenuItemPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menuItem_replies, "field 'mMenuItemReplies' and method 'onViewClicked'");
    target.mMenuItemReplies = finder.castView(view, R.id.menuItem_replies, "field 'mMenuItemReplies'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menuItem_comment, "field 'mMenuItemComment' and method 'onViewClicked'");
    target.mMenuItemComment = finder.castView(view, R.id.menuItem_comment, "field 'mMenuItemComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menuItem_share, "field 'mMenuItemShare' and method 'onViewClicked'");
    target.mMenuItemShare = finder.castView(view, R.id.menuItem_share, "field 'mMenuItemShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menuItem_thumbs_to, "field 'mMenuItemThumbsTo' and method 'onViewClicked'");
    target.mMenuItemThumbsTo = finder.castView(view, R.id.menuItem_thumbs_to, "field 'mMenuItemThumbsTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are display-only: each gets a field but no listener.
    view = finder.findRequiredView(source, R.id.tv_community_me_share, "field 'mTvCommunityMeShare'");
    target.mTvCommunityMeShare = finder.castView(view, R.id.tv_community_me_share, "field 'mTvCommunityMeShare'");
    view = finder.findRequiredView(source, R.id.tv_community_me_thumbs, "field 'mTvCommunityMeThumbs'");
    target.mTvCommunityMeThumbs = finder.castView(view, R.id.tv_community_me_thumbs, "field 'mTvCommunityMeThumbs'");
    view = finder.findRequiredView(source, R.id.tv_community_me_look, "field 'mTvCommunityMeLook'");
    target.mTvCommunityMeLook = finder.castView(view, R.id.tv_community_me_look, "field 'mTvCommunityMeLook'");
    view = finder.findRequiredView(source, R.id.tv_community_me_post, "field 'mTvCommunityMePost'");
    target.mTvCommunityMePost = finder.castView(view, R.id.tv_community_me_post, "field 'mTvCommunityMePost'");
    view = finder.findRequiredView(source, R.id.xiv_mine, "field 'mXivMine'");
    target.mXivMine = finder.castView(view, R.id.xiv_mine, "field 'mXivMine'");
    view = finder.findRequiredView(source, R.id.tv_commiunty_name, "field 'mTvCommiuntyName'");
    target.mTvCommiuntyName = finder.castView(view, R.id.tv_commiunty_name, "field 'mTvCommiuntyName'");
  }

  /**
   * After this, every bound field is null. The fragment's request callback checks one of these
   * fields for null to tell that its view is gone.
   */
  @Override public void unbind(T target) {
    target.mMenuItemThumbs = null;
    target.mMenuItemPost = null;
    target.mMenuItemReplies = null;
    target.mMenuItemComment = null;
    target.mMenuItemShare = null;
    target.mMenuItemThumbsTo = null;
    target.mTvCommunityMeShare = null;
    target.mTvCommunityMeThumbs = null;
    target.mTvCommunityMeLook = null;
    target.mTvCommunityMePost = null;
    target.mXivMine = null;
    target.mTvCommiuntyName = null;
  }
}
