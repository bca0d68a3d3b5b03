/*
 * Lists the user's replies and lets them select some or all of them and delete the selected ones
 * through the server. Selection lives in each BackPostList's flag, with a running count in index
 * and the select-all state in isSelectAll. A row's check icon toggles through an EventBus event
 * that the adapter posts and this fragment receives. Deleting first collects the selected reply
 * ids, then asks for confirmation, then sends one DELETE request. The rows leave the shared list
 * only after the server reports success.
 */
package net.lanrolia.mall.community.MineMeus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import net.lanrolia.mall.entity.BackPostCall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list arrives through the constructor, so the lint check on non-default fragment constructors
 * is suppressed. The framework re-creates the fragment through the no-argument constructor, with an
 * empty list until the activity's fetch replaces it.
 */
@SuppressLint("ValidFragment")
public class BackPostFragment extends BaseFragment implements BackPostAdapter.OnItemClickListener {


    @Bind(R.id.cbMyBackPostAll)
    CheckBox mCbMyBackPostAll;
    @Bind(R.id.tvBackPostAll)
    TextView mTvBackPostAll;
    @Bind(R.id.iv_sfdsd)
    ImageView mIvSfdsd;
    @Bind(R.id.rl_back_post_null)
    FrameLayout mRlBackPostNull;
    @Bind(R.id.backPostRecyclerview)
    RecyclerView mBackPostRecyclerview;
    @Bind(R.id.fl_mine_like_bottom)
    FrameLayout mFlMineLikeBottom;
    //回帖adapter
    BackPostAdapter mBackPostAdapter;
    //线性布局管理
    private LinearLayoutManager mLinearLayoutManager;
    //是否全选
    private boolean isSelectAll = false;
    /**
     * Number of rows currently selected; deleteSelected treats zero as nothing to delete, and
     * matching the list size checks select-all.
     */
    private int index = 0;
    /**
     * Reply ids gathered by deleteSelected and read later by the dialog's confirm button.
     */
    ArrayList<String> idList;
    /**
     * Also handed to the adapter by reference in initData, so removals made through the adapter's
     * list change this list too.
     */
    List<BackPostList> mList;

    public BackPostFragment() {
        this(new ArrayList<BackPostList>());
    }

    @SuppressLint("ValidFragment")
    public BackPostFragment(List<BackPostList> list) {
        mList = list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterKnife
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        initData();
        initListener();
        return rootView;
    }

    private void initListener() {
        // Needs the adapter that initData creates, so initData must run first.
        mBackPostAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        //初始化适配器
        mBackPostAdapter = new BackPostAdapter(getContext());
        //初始化线性布局管理
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mBackPostRecyclerview.setLayoutManager(mLinearLayoutManager);
        //设置RecyclerView分割线属性
        DividerItemDecoration itemDecorationHeader = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecorationHeader.setDividerDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.divider_main_bg_height_1));
        mBackPostRecyclerview.addItemDecoration(itemDecorationHeader);
        //设置RecyclerView属性
        mBackPostRecyclerview.setAdapter(mBackPostAdapter);
        // isRefresh false makes the adapter share mList itself rather than copy it.
        mBackPostAdapter.notifyAdapter(mList, false);

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_back_post, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives the adapter's check-icon event on the main thread and flips that row's flag,
     * keeping index and the select-all checkbox in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackPostCall refreshEvent) {
        int pos = refreshEvent.position;
        List<BackPostList> myLiveList = refreshEvent.idList;
        BackPostList myLive = myLiveList.get(pos);
        boolean isSelect = myLive.isSelect();
        if (!isSelect) {
            index = index + 1;
            myLive.setSelect(true);
            // With three rows, selecting them one by one moves index to 1, 2 and then 3, which
            // equals the size and checks select-all.
            if (index == myLiveList.size()) {
                isSelectAll = true;
                mCbMyBackPostAll.setChecked(true);
            }
        } else {
            // Clearing any one row also clears select-all.
            myLive.setSelect(false);
            index = index - 1;
            isSelectAll = false;
            mCbMyBackPostAll.setChecked(false);
        }

        // Redraws every row so the icons match the new flags.
        mBackPostAdapter.notifyDataSetChanged();


    }


    @OnClick({R.id.cbMyBackPostAll, R.id.tvBackPostAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbMyBackPostAll:
                selectAllMain();
                break;
            case R.id.tvBackPostAll:
                deleteSelected();
                break;
        }
    }

    private void deleteSelected() {
        // Nothing is selected, so a toast is shown and no dialog opens.
        if (index == 0) {
            EasyToast.showToast(getContext(), "暂无可删除");
        } else {
            idList = new ArrayList<>();
            // Walks from the last row to the first, so the ids end up in reverse list order.
            for (int i = mBackPostAdapter.getBackPostList().size(); i > 0; i--) {
                BackPostList myLive = mBackPostAdapter.getBackPostList().get(i - 1);
                if (myLive.isSelect()) {
                    idList.add(myLive.getFreeItemEntity().getReply_id() + "");
                }
            }
            showDeleteDialog();
        }

    }

    private void showDeleteDialog() {
        final AlertDialogFragment dialogOutFragment = new AlertDialogFragment();
        dialogOutFragment.setMessage("是否确定删除？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogOutFragment.dismiss();
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For ids 7 and 12 the list prints as "[7, 12]"; dropping the brackets and
                        // spaces sends "7,12" as the ids parameter.
                        String s = idList.toString().trim();
                        String substring = s.substring(1, s.length() - 1);

                        String replace = substring.replace(" ", "");

                        MyHttpRequest myHttpRequest = new MyHttpRequest(getContext());
                        UrlParams urlParams = new UrlParams();
                        urlParams.put("ids", replace);

                        myHttpRequest.delete(UrlCenter.COMMUNITY_ARTICLES_REPLY, urlParams,
                                new DataRequestListener<String>(String.class) {
                                    @Override
                                    public void onStart(Context context, String url) {
                                        super.onStart(context, url);
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        Log.e("DSSDD", "sdsfdf");

                                        // Walks backwards so that removing a row does not shift
                                        // the rows still to be checked; only selected rows are
                                        // removed.
                                        for (int i = mBackPostAdapter.getBackPostList().size(); i > 0; i--) {
                                            BackPostList myLive = mBackPostAdapter.getBackPostList().get(i - 1);
                                            if (myLive.isSelect()) {
                                                mBackPostAdapter.getBackPostList().remove(myLive);
                                                index--;
                                            }
                                        }
                                        // index is set back to 0 whatever the decrements above
                                        // left, and select-all is cleared with it.
                                        index = 0;
                                        isSelectAll = false;
                                        mCbMyBackPostAll.setChecked(false);
                                        // Shows the empty-state view once every row is gone.
                                        if (mBackPostAdapter.getBackPostList().size() == 0) {
                                            mRlBackPostNull.setVisibility(View.VISIBLE);
                                        }
                                        mBackPostAdapter.notifyDataSetChanged();
                                        dialogOutFragment.dismiss();
                                    }

                                    // On failure the dialog closes and the rows and their
                                    // selection stay as they were.
                                    @Override
                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                        super.onFailure(t, errorNo, strMsg);
                                        dialogOutFragment.dismiss();
                                    }

                                });
                    }
                })
                .show(getFragmentManager());
    }

    private void selectAllMain() {
        if (mBackPostAdapter != null) {
            // Toggles between selecting and clearing every row, setting index to the full size or
            // to zero.
            if (!isSelectAll) {
                int count = mBackPostAdapter.getBackPostList().size();
                for (int i = 0; i < count; i++) {
                    BackPostList myLive = mBackPostAdapter.getBackPostList().get(i);
                    myLive.setSelect(true);
                }
                index = mBackPostAdapter.getBackPostList().size();
                mCbMyBackPostAll.setChecked(true);

                isSelectAll = true;
            } else {
                int count = mBackPostAdapter.getBackPostList().size();
                for (int i = 0; i < count; i++) {
                    BackPostList myLive = mBackPostAdapter.getBackPostList().get(i);
                    myLive.setSelect(false);
                }
                index = 0;
                mCbMyBackPostAll.setChecked(false);
                isSelectAll = false;
            }
            mBackPostAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Opens the reply's article, looked up in mList; since the adapter shares mList, deletions
     * made through the adapter are reflected here.
     */
    @Override
    public void onItemClickListener(int pos, List<BackPostList> myLiveList) {
        ContentDetailsActivity.start(getContext(), mList.get(pos).getFreeItemEntity().getArticle_id());
    }
}
