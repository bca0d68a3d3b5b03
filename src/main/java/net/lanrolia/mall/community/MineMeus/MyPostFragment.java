/*
 * Shows the user's posts in a list where each can be marked for deletion, and deletes the marked
 * ones on the server after a confirmation dialog. Marks change through PostSelectEntity events
 * posted on EventBus and through the select-all checkbox. Both paths update the selected count
 * index and the select-all flag, so the delete button and the checkbox agree with the rows.
 * Deleting gathers the marked article ids into idList and sends them as one comma-separated DELETE
 * request; on success it removes the marked rows locally and shows the empty view when none
 * remain.
 */
package net.lanrolia.mall.community.MineMeus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.community.ContentDetailsActivity;
import net.lanrolia.mall.community.DividerItemDecoration;
import net.lanrolia.mall.community.MyPostList;
import net.lanrolia.mall.entity.PostSelectEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MyPostFragment extends BaseFragment implements MyPostAdapter.OnItemClickListener {
    @Bind(R.id.cbMyPostAll)
    CheckBox mCbMyPostAll;
    @Bind(R.id.tvMyPostAll)
    TextView mTvMyPostAll;
    @Bind(R.id.iv_sfdsd)
    ImageView mIvSfdsd;
    @Bind(R.id.rl_my_post_null)
    FrameLayout mRlMyPostNull;
    @Bind(R.id.myPostRecyclerview)
    RecyclerView mMyPostRecyclerview;
    @Bind(R.id.fl_mine_post_bottom)
    FrameLayout mFlMinePostBottom;
    /**
     * isSelectAll mirrors the select-all checkbox, and index counts the posts currently marked
     * selected. deleteSelected treats an index of 0 as nothing to delete.
     */
    private boolean isSelectAll = false;
    private int index = 0;
    /**
     * Filled by deleteSelected and read by the confirm button of the dialog it opens.
     */
    ArrayList<String> idList;
    private LinearLayoutManager mLinearLayoutManager;
    private MyPostAdapter mMyPostAdapter = null;
    List<MyPostList> mList;

    /**
     * Used when the framework re-creates the fragment: the list stays empty until the activity's
     * fetch replaces the fragment.
     */
    public MyPostFragment() {
        this(new ArrayList<MyPostList>());
    }

    @SuppressLint("ValidFragment")
    public MyPostFragment(List<MyPostList> mList) {
        this.mList = mList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes first because initData uses the bound RecyclerView, and initListener must
        // follow initData, which creates the adapter it configures.
        ButterKnife.bind(this, rootView);
        // Registering here, paired with the unregister in onDestroyView, means selection events
        // are handled only while this view exists.
        EventBus.getDefault().register(this);
        initData();
        initListener();
        return rootView;
    }

    private void initListener() {

        mMyPostAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        mMyPostAdapter = new MyPostAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mMyPostRecyclerview.setLayoutManager(mLinearLayoutManager);
        // Rows are laid out vertically, with a divider drawable drawn between them.
        DividerItemDecoration itemDecorationHeader = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
        itemDecorationHeader.setDividerDrawable(ContextCompat.
                getDrawable(getContext(), R.drawable.divider_main_bg_height_1));
        mMyPostRecyclerview.addItemDecoration(itemDecorationHeader);
        mMyPostRecyclerview.setAdapter(mMyPostAdapter);
        // Hands the constructor's posts to the adapter; from here on the selection and delete code
        // reads and edits the adapter's list through getMyPostList.
        mMyPostAdapter.notifyAdapter(mList, false);

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_post, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops selection events from reaching mCbMyPostAll after unbind sets it to
        // null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostSelectEntity refreshEvent) {
        // Toggles the mark on the post at this position, keeping index and the select-all checkbox
        // in step. Both the post and the size it is compared with come from the list carried by
        // the event. Example: with 3 posts and 2 already marked, marking the third raises index to
        // 3, which equals the size, so select-all turns on; unmarking any post then lowers index
        // to 2 and clears select-all.
        int pos = refreshEvent.position;
        List<MyPostList> myLiveList = refreshEvent.idList;
        MyPostList myLive = myLiveList.get(pos);
        boolean isSelect = myLive.isSelect();
        if (!isSelect) {
            index++;
            myLive.setSelect(true);
            if (index == myLiveList.size()) {
                isSelectAll = true;
                mCbMyPostAll.setChecked(true);
            }
        } else {
            myLive.setSelect(false);
            index--;
            isSelectAll = false;
            mCbMyPostAll.setChecked(false);
        }
        mMyPostAdapter.notifyDataSetChanged();

    }


    /**
     * The checkbox toggles the marking of every post, while the text next to it starts deletion of
     * the marked ones.
     */
    @OnClick({R.id.cbMyPostAll, R.id.tvMyPostAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbMyPostAll:
                selectAllMain();
                break;
            case R.id.tvMyPostAll:
                deleteSelected();
                break;
        }
    }

    private void deleteSelected() {
        // Relies on index: when no post is marked, only a toast is shown and no dialog opens.
        if (index == 0) {
            EasyToast.showToast(getContext(), "暂无可删除");
        } else {
            idList = new ArrayList<>();
            int i = mMyPostAdapter.getMyPostList().size();
            int j = 0;
            // Walks the adapter's list from last to first, collecting each marked post's article
            // id as text. Example: ids 7, 8 and 9 with 7 and 9 marked give idList [9, 7].
            for (; i > j; i--) {
                MyPostList myLive = mMyPostAdapter.getMyPostList().get(i - 1);
                if (myLive.isSelect() == true) {
                    idList.add(myLive.getFreeItemEntity().getCommunity_article_id() + "");
                }
            }
            showDeleteDialog();
        }
    }


    /**
     * Builds the confirmation dialog. Cancel just dismisses it, while confirm sends the DELETE
     * request and keeps the dialog open until the server answers.
     */
    private void showDeleteDialog() {
        final AlertDialogFragment dialogOutFragment = new AlertDialogFragment();
        dialogOutFragment.setMessage("是否确定删除？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogOutFragment.dismiss();
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns "[a, b, c]" into "a,b,c"
                String s = idList.toString().trim();
                String substring = s.substring(1, s.length() - 1).replace(" ", "");
                MyHttpRequest myHttpRequest = new MyHttpRequest(getContext());
                UrlParams urlParams = new UrlParams();
                // With idList [9, 7], the request sends ids=9,7 to the community articles URL.
                urlParams.put("ids", substring);
                myHttpRequest.delete(UrlCenter.COMMUNITY_ARTICLES, urlParams, new DataRequestListener<String>(String.class) {
                    @Override
                    public void onStart(Context context, String url) {
                        super.onStart(context, url);

                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // The views are unbound once the screen has gone, and nothing is left to
                        // update.
                        if (mRlMyPostNull == null) {
                            return;
                        }
                        int i = mMyPostAdapter.getMyPostList().size();
                        int j = 0;
                        // Removes marked posts from the end back to the start, so each removal
                        // only shifts rows that have already been checked.
                        for (; i > j; i--) {
                            MyPostList myLive = mMyPostAdapter.getMyPostList().get(i - 1);
                            if (myLive.isSelect() == true) {
                                mMyPostAdapter.getMyPostList().remove(myLive);
                                index--;
                            }
                        }
                        // Every selected post has just been removed, so the count restarts at
                        // zero and select-all is cleared.
                        index = 0;
                        isSelectAll = false;
                        mCbMyPostAll.setChecked(false);
                        // An empty list after removal makes the empty-state view visible.
                        if (mMyPostAdapter.getMyPostList().size() == 0) {
                            mRlMyPostNull.setVisibility(View.VISIBLE);
                        }
                        mMyPostAdapter.notifyDataSetChanged();
                        dialogOutFragment.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorNo, String strMsg) {
                        // On failure the dialog closes while the marks stay as they were, so
                        // pressing delete again retries with the same posts.
                        super.onFailure(e, errorNo, strMsg);
                        dialogOutFragment.dismiss();
                    }
                });
            }
        }).show(getFragmentManager());

    }

    private void selectAllMain() {
        // The adapter is null until onCreateView has run initData, and in that case nothing is
        // changed.
        if (mMyPostAdapter != null) {
            // Decides by isSelectAll rather than by the checkbox's own checked state, then forces
            // the checkbox to match. Marking all sets index to the list size, so a later single
            // unmark through an event lowers it by one.
            if (!isSelectAll) {
                int j = mMyPostAdapter.getMyPostList().size();
                for (int i = 0; i < j; i++) {
                    mMyPostAdapter.getMyPostList().get(i).setSelect(true);
                }
                index = mMyPostAdapter.getMyPostList().size();
                mCbMyPostAll.setChecked(true);
                isSelectAll = true;
            } else {
                int j = mMyPostAdapter.getMyPostList().size();
                for (int i = 0; i < j; i++) {
                    mMyPostAdapter.getMyPostList().get(i).setSelect(false);
                }
                index = 0;
                mCbMyPostAll.setChecked(false);
                isSelectAll = false;
            }
            mMyPostAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClickListener(int pos, List<MyPostList> myLiveList) {
        // Opens the detail screen for the article id of the post at pos in mList.
        ContentDetailsActivity.start(getContext(),mList.get(pos).getFreeItemEntity().getCommunity_article_id());
    }
}
