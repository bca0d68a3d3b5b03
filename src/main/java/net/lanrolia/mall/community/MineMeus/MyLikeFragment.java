/*
 * Shows the user's liked articles in a list where rows can be checked and deleted. The article
 * list arrives through the constructor and is handed to a MyLikeAdapter in onCreateView. Row check
 * taps arrive as SelectCallBack events on the main thread, the select-all box toggles every row,
 * and the delete text gathers the checked article ids and sends them in one delete request after a
 * confirm dialog. The counters index and isSelectAll mirror the rows' flags, and each of these
 * paths updates them. Views and the EventBus registration exist only between onCreateView and
 * onDestroyView.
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
import net.lanrolia.mall.entity.SelectCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
@SuppressLint("ValidFragment")
public class MyLikeFragment extends BaseFragment implements MyLikeAdapter.OnItemClickListener {

    @Bind(R.id.tvMyLikeAll)
    TextView mTvMyLikeAll;
    @Bind(R.id.cbMyLikeAll)
    CheckBox mCbMyLikeAll;
    @Bind(R.id.iv_sfdsd)
    ImageView mIvSfdsd;
    @Bind(R.id.rl_my_like_null)
    FrameLayout mRlMyLikeNull;
    @Bind(R.id.myLikeRecyclerview)
    RecyclerView mMyLikeRecyclerview;
    @Bind(R.id.fl_mine_like_bottom)
    FrameLayout mFlMineLikeBottom;
    /**
     * Article ids of the checked rows, rebuilt by deleteSelected just before the confirm dialog
     * reads it in showDeleteDialog.
     */
    ArrayList<String> idList;
    /**
     * Whether the select-all box is ticked; selectAllMain reads it to choose between ticking and
     * clearing every row.
     */
    private boolean isSelectAll = false;
    /**
     * Number of checked rows. The select-all box is ticked when it reaches the list size, and
     * deleteSelected shows a toast instead of deleting while it is 0.
     */
    private int index = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private MyLikeAdapter mMyLikeAdapter = null;
    /**
     * Rows as supplied by the constructor; onItemClickListener reads the tapped row's article id
     * from here by position.
     */
    List<MyLiveList> mList;

    /**
     * Used when the framework re-creates the fragment: the list stays empty until the activity's
     * fetch replaces the fragment.
     */
    public MyLikeFragment() {
        this(new ArrayList<MyLiveList>());
    }

    /**
     * The list arrives through the constructor, not a Bundle. That is why the ValidFragment lint
     * check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public MyLikeFragment(List<MyLiveList> mList) {
        this.mList = mList;
    }

    //创建view和初始化工作
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initData, which uses the RecyclerView field.
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so selection events are handled only
        // while the views exist.
        EventBus.getDefault().register(this);
        initData();
        // initListener has to follow initData, because the adapter it sets the listener on is
        // created there.
        initListener();
        return rootView;
    }

    private void initListener() {
        mMyLikeAdapter.setOnItemClickListener(this);
    }


    private void initData() {
        mMyLikeAdapter = new MyLikeAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mMyLikeRecyclerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecorationHeader = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecorationHeader.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_main_bg_height_1));
        mMyLikeRecyclerview.addItemDecoration(itemDecorationHeader);
        mMyLikeRecyclerview.setAdapter(mMyLikeAdapter);
        mMyLikeAdapter.notifyAdapter(mList, false);
    }


    //当前页面实际显示的View
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_like, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register in onCreateView, so once the view is gone no SelectCallBack
        // event reaches the view fields that unbind is about to clear.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    //注册回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectCallBack refreshEvent) {
        // Toggles the tapped row's flag and keeps index and the select-all box in step. Example
        // with three rows and two checked: tapping the third raises index to 3, which equals the
        // size, so the box is ticked. Tapping any checked row then lowers index to 2 and unticks
        // the box. The size compared is that of the event's list.
        int pos = refreshEvent.position;
        List<MyLiveList> myLiveList = refreshEvent.idList;
        if (!myLiveList.get(pos).isSelect()) {
            index++;
            myLiveList.get(pos).setSelect(true);
            if (index == myLiveList.size()) {
                isSelectAll = true;
                mCbMyLikeAll.setChecked(true);
            }
        } else {
            myLiveList.get(pos).setSelect(false);
            index--;
            isSelectAll = false;
            mCbMyLikeAll.setChecked(false);
        }
        // Redraws every row so the tapped row shows its new check state.
        mMyLikeAdapter.notifyDataSetChanged();
    }


    /**
     * The select-all box and the delete text both call this handler, and the view id picks the
     * action.
     */
    @OnClick({R.id.cbMyLikeAll, R.id.tvMyLikeAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbMyLikeAll:
                //全选
                selectAllMain();
                break;
            case R.id.tvMyLikeAll:
                //删除
                deleteSelected();
                break;
        }
    }

    //删除收藏删除模块
    private void deleteSelected() {
        // index counts the checked rows, so 0 means nothing is selected and no dialog opens.
        if (index == 0) {
            EasyToast.showToast(getContext(), "暂无可删除");
        } else {
            idList = new ArrayList<>();
            // Walks the adapter's list from the end, so the ids are gathered in reverse row order;
            // the list itself is left unchanged.
            int i = mMyLikeAdapter.getMyLikeList().size();
            for (; i > 0; i--) {
                MyLiveList myLiveList = mMyLikeAdapter.getMyLikeList().get(i - 1);
                //遍历全部得到所选的集合
                if (myLiveList.isSelect()) {
                    // Appending an empty string turns the id into its string form for the request.
                    idList.add(myLiveList.getFreeItemEntity().getCommunity_article_id() + "");
                }
            }
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        final AlertDialogFragment dialogOutFragment = new AlertDialogFragment();
        // The negative button carries the delete and the positive one cancels; the request runs
        // only from the delete button.
        dialogOutFragment.setMessage("确认删除吗？").setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list's toString gives a bracketed list separated by a comma and a space;
                // removing the brackets and the spaces gives the ids parameter, so [12, 7] becomes
                // 12,7.
                String str = idList.toString().trim();
                final String strs = str.substring(1, str.length() - 1).replace(" ", "");
                MyHttpRequest myHttpRequest = new MyHttpRequest(getContext());
                UrlParams urlParams = new UrlParams();
                urlParams.put("ids", strs);
                // The dialog is dismissed from the response callbacks, not from the click itself.
                myHttpRequest.delete(UrlCenter.COMMUNITY_ARTICLES_LIKE, urlParams, new DataRequestListener<String>(String.class) {
                    @Override
                    public void onStart(Context context, String url) {
                        super.onStart(context, url);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // The views are unbound once the screen has gone, and nothing is left to
                        // update.
                        if (mRlMyLikeNull == null) {
                            return;
                        }
                        // Walking backwards means a removal never shifts the positions that are
                        // still to be visited.
                        int i = mMyLikeAdapter.getMyLikeList().size();
                        for (; i > 0; i--) {
                            MyLiveList myLiveList = mMyLikeAdapter.getMyLikeList().get(i - 1);
                            if (myLiveList.isSelect()) {
                                mMyLikeAdapter.getMyLikeList().remove(myLiveList);
                                index--;
                            }
                        }
                        // Reset to 0 after the removals, whatever the decrements above left, and
                        // select-all is cleared with it.
                        index = 0;
                        isSelectAll = false;
                        mCbMyLikeAll.setChecked(false);
                        // The empty-state frame is shown once no rows are left.
                        if (mMyLikeAdapter.getMyLikeList().size() == 0) {
                            mRlMyLikeNull.setVisibility(View.VISIBLE);
                        }
                        mMyLikeAdapter.notifyDataSetChanged();
                        dialogOutFragment.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // On failure the rows and their check marks stay as they were; only the
                        // dialog closes.
                        super.onFailure(t, errorNo, strMsg);
                        dialogOutFragment.dismiss();
                    }
                });
            }
        }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOutFragment.dismiss();
            }
        }).show(getFragmentManager());
    }

    //选择收藏模块
    private void selectAllMain() {
        // Does nothing until onCreateView has created the adapter. Otherwise isSelectAll picks the
        // direction: either every row becomes checked and index becomes the row count (for example
        // 5), or every row is cleared and index goes back to 0.
        if (mMyLikeAdapter != null) {
            if (!isSelectAll) {
                for (int i = 0, j = mMyLikeAdapter.getMyLikeList().size(); i < j; i++) {
                    mMyLikeAdapter.getMyLikeList().get(i).setSelect(true);
                }
                index = mMyLikeAdapter.getMyLikeList().size();
                mCbMyLikeAll.setChecked(true);
                isSelectAll = true;
            } else {
                for (int i = 0, j = mMyLikeAdapter.getMyLikeList().size(); i < j; i++) {
                    mMyLikeAdapter.getMyLikeList().get(i).setSelect(false);
                }
                index = 0;
                mCbMyLikeAll.setChecked(false);
                isSelectAll = false;
            }
            mMyLikeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickListener(int pos, List<MyLiveList> myLiveList) {
        // Opens the article details using the article id of the row at pos in mList; the list
        // argument is not used.
        ContentDetailsActivity.start(getContext(), mList.get(pos).getFreeItemEntity().getCommunity_article_id());
    }
}
