/*
 * Shows the user's community profile: a header with name, avatar and four counts, and six menu
 * entries that open other screens. onCreateView takes the view from the base class, binds the
 * fields, starts the profile request, and then gives each menu entry its text and icon. The
 * request's onSuccess fills the header. onDestroyView unbinds, which sets the fields to null, and
 * onSuccess checks this before writing to them. Clicks on the menu entries all go to
 * onViewClicked, which opens the screen for the clicked entry's id.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.utils.MenuItem;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.community.MineMeus.BackPostActivity;
import net.lanrolia.mall.community.MineMeus.MyLikeActivity;
import net.lanrolia.mall.community.MineMeus.MyPostActivity;
import net.lanrolia.mall.community.MineMeus.ReplyMeActivity;
import net.lanrolia.mall.community.MineMeus.ShareMeActivity;
import net.lanrolia.mall.community.MineMeus.ThumbsUpActivity;
import net.lanrolia.mall.entity.CommunityMeEntity;

public class SquareMineFragment extends BaseFragment {

    @Bind(R.id.menuItem_thumbs)
    MenuItem mMenuItemThumbs;
    @Bind(R.id.menuItem_post)
    MenuItem mMenuItemPost;
    @Bind(R.id.menuItem_replies)
    MenuItem mMenuItemReplies;
    @Bind(R.id.menuItem_comment)
    MenuItem mMenuItemComment;
    @Bind(R.id.menuItem_share)
    MenuItem mMenuItemShare;
    @Bind(R.id.menuItem_thumbs_to)
    MenuItem mMenuItemThumbsTo;
    @Bind(R.id.tv_commiunty_name)
    TextView mTvCommiuntyName;
    @Bind(R.id.xiv_mine)
    CircleImageView mXivMine;
    @Bind(R.id.tv_community_me_post)
    TextView mTvCommunityMePost;
    @Bind(R.id.tv_community_me_look)
    TextView mTvCommunityMeLook;
    @Bind(R.id.tv_community_me_thumbs)
    TextView mTvCommunityMeThumbs;
    @Bind(R.id.tv_community_me_share)
    TextView mTvCommunityMeShare;

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false returns the inflated layout itself and does not add it to container.
        return inflater.inflate(R.layout.fragment_square_mine, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initData and the menu setup below, because both read the bound
        // fields and these are null until bind runs.
        ButterKnife.bind(this, onCreateView);
        // Only starts the request. The header is filled in its onSuccess callback, not here.
        initData();
        // These two entries are hidden, but they still get their text and icon below.
        mMenuItemReplies.setViewHide();
        mMenuItemThumbsTo.setViewHide();
        mMenuItemThumbs.setMenuText(getString(R.string.thumbs));
        mMenuItemThumbs.setMenuIcon(R.mipmap.icon_fabulous);

        mMenuItemPost.setMenuText(getString(R.string.post));
        mMenuItemPost.setMenuIcon(R.mipmap.icon_article);

        mMenuItemReplies.setMenuText(getString(R.string.replies));
        mMenuItemReplies.setMenuIcon(R.mipmap.icon_reply);

        mMenuItemComment.setMenuText(getString(R.string.comment));
        mMenuItemComment.setMenuIcon(R.mipmap.icon_comment);

        mMenuItemShare.setMenuText(getString(R.string.share));
        mMenuItemShare.setMenuIcon(R.mipmap.icon_share);

        mMenuItemThumbsTo.setMenuText(getString(R.string.thumbs_to));
        mMenuItemThumbsTo.setMenuIcon(R.mipmap.icon_fabulous2);
        return onCreateView;
    }

    private void initData() {
        MyHttpRequest httpRequest=new MyHttpRequest(getContext());
        // null means no query parameters. The answer is parsed into a CommunityMeEntity.
        httpRequest.get(UrlCenter.COMMUNITY_ME, null, new DataRequestListener<CommunityMeEntity>(CommunityMeEntity.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void enableProgress(boolean isProgressEnable) {
                super.enableProgress(isProgressEnable);
                if (isProgressEnable) {
                    enableProgress(false);
                }
            }

            @Override
            public void onSuccess(CommunityMeEntity data) {
                super.onSuccess(data);
                // The view may be gone (and its fields unbound) before the answer comes.
                if (mTvCommunityMeShare == null) {
                    return;
                }
                // Appending "" hands setText a String. A bare int would be read as a string
                // resource id.
                mTvCommunityMeShare.setText(data.getShare_count() + "");
                mTvCommunityMeThumbs.setText(data.getLike_count() + "");
                mTvCommunityMeLook.setText(data.getView_count() + "");
                mTvCommunityMePost.setText(data.getArticle_count() + "");
                Glide.with(getActivity()).load(data.getPortrait()).into(mXivMine);
                mTvCommiuntyName.setText(data.getNick_name());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String msg) {
                // On failure nothing is written, so the header keeps whatever the layout shows by
                // default.
                super.onFailure(error, statusCode, msg);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the fields, so a request answer that arrives later returns
        // at the null check instead of writing to dead views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.menuItem_thumbs, R.id.menuItem_post, R.id.menuItem_replies, R.id.menuItem_comment, R.id.menuItem_share, R.id.menuItem_thumbs_to})
    public void onViewClicked(View view) {
        // Each listed id starts one activity from the host activity. Any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.menuItem_thumbs:
                MyLikeActivity.start(this.getActivity());
                break;
            case R.id.menuItem_post:
                MyPostActivity.start(getActivity());
                break;
            case R.id.menuItem_replies:
                BackPostActivity.start(getActivity());
                break;
            case R.id.menuItem_comment:
                ReplyMeActivity.start(getActivity());
                break;
            case R.id.menuItem_share:
                ShareMeActivity.start(getActivity());
                break;
            case R.id.menuItem_thumbs_to:
                ThumbsUpActivity.start(getActivity());
                break;
        }
    }
}
