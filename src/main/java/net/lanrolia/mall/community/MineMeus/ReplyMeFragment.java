/*
 * Shows the user's replies in a selectable list with select-all and delete. The fragment keeps the
 * selection count in index and the select-all flag in isSelectAll. The adapter keeps the list and
 * only reports marker taps, as ReplyCallBack events that this fragment handles on the main thread.
 * Deleting posts a ReplyMeEvent with the chosen reply ids, then removes the same rows from the
 * adapter's list locally. The EventBus registration spans from onCreateView to onDestroyView.
 */
package net.lanrolia.mall.community.MineMeus;

import android.annotation.SuppressLint;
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
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.community.ContentDetailsActivity;
import net.lanrolia.mall.community.DividerItemDecoration;
import net.lanrolia.mall.community.ReplyMeList;
import net.lanrolia.mall.entity.ReplyCallBack;
import net.lanrolia.mall.entity.ReplyMeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list arrives through a constructor, hence the lint suppression. Android recreates fragments
 * through the no-argument constructor, with an empty list until the activity replaces the fragment.
 */
@SuppressLint("ValidFragment")
public class ReplyMeFragment extends BaseFragment implements ReplyMeAdapter.OnItemClickListener {
    @Bind(R.id.cbReplyMeAll)
    CheckBox mCbReplyMeAll;
    @Bind(R.id.tvReplyMeAll)
    TextView mTvReplyMeAll;
    @Bind(R.id.iv_sfdsd)
    ImageView mIvSfdsd;
    @Bind(R.id.rl_reply_me_null)
    FrameLayout mRlReplyMeNull;
    @Bind(R.id.replyMeRecyclerview)
    RecyclerView mReplyMeRecyclerview;
    @Bind(R.id.fl_reply_me_bottom)
    FrameLayout mFlReplyMeBottom;
    /**
     * Tells whether every row is selected, and decides which branch selectAllMain takes.
     */
    private boolean isSelectAll = false;
    /**
     * Counts the rows currently marked selected. The toggle handler, selectAllMain and the delete
     * action update it, and it is compared with the list size to detect a full selection.
     */
    private int index = 0;
    private LinearLayoutManager mLinearLayoutManager;
    ReplyMeAdapter mReplyMeAdapter;
    List<ReplyMeList> mList;
    ArrayList<String> idList;

    public ReplyMeFragment() {
        this(new ArrayList<ReplyMeList>());
    }

    @SuppressLint("ValidFragment")
    public ReplyMeFragment(List<ReplyMeList> list) {
        this.mList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, using createDataView for this fragment's layout, so
        // the fields can only be bound after it returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView, so ReplyCallBack events are only handled while
        // the views are bound.
        EventBus.getDefault().register(this);
        // initData must run before initListener, because it creates the adapter that initListener
        // configures.
        initData();
        initListener();
        return rootView;
    }

    private void initListener() {
        mReplyMeAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        mReplyMeAdapter = new ReplyMeAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mReplyMeRecyclerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecorationHeader = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecorationHeader.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_main_bg_height_1));
        mReplyMeRecyclerview.addItemDecoration(itemDecorationHeader);
        mReplyMeRecyclerview.setAdapter(mReplyMeAdapter);
        // Hands mList to the adapter as its backing list, so the adapter and this fragment share
        // one list object.
        mReplyMeAdapter.notifyAdapter(mList, false);


    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reply_me, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyCallBack refreshEvent) {
        // The event carries the adapter's own list, so flipping a flag here changes the rows the
        // adapter draws. For example, with 3 rows and none selected, taps on three different rows
        // raise index to 3, which equals the size and ticks the select-all box. One more tap on a
        // selected row drops index to 2 and unticks the box.
        int pos = refreshEvent.position;
        List<ReplyMeList> mReplyMeList = refreshEvent.idList;
        ReplyMeList myLive = mReplyMeList.get(pos);
        boolean isSelect = myLive.isSelect();
        if (!isSelect) {
            index++;
            myLive.setSelect(true);
            if (index == mReplyMeList.size()) {
                isSelectAll = true;
                mCbReplyMeAll.setChecked(true);
            }
        } else {
            myLive.setSelect(false);
            index--;
            isSelectAll = false;
            mCbReplyMeAll.setChecked(false);
        }

        // Redraws every row so the marker images match the new flags.
        mReplyMeAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.cbReplyMeAll, R.id.tvReplyMeAll})
    public void onViewClicked(View view) {
        // The checkbox toggles select-all. The text view starts deletion, which waits for
        // confirmation in a dialog.
        switch (view.getId()) {
            case R.id.cbReplyMeAll:
                selectAllMain();
                break;
            case R.id.tvReplyMeAll:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    private void deleteSelected() {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        final AlertDialogFragment dialogOutFragment = new AlertDialogFragment();
        dialogOutFragment.setMessage("是否确定删除？").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOutFragment.dismiss();
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index 0 means nothing is selected, so a toast is shown and the dialog stays
                // open.
                if (index == 0) {
                    EasyToast.showToast(getContext(), "暂无可删除");
                } else {
                    idList = new ArrayList<>();
                    // Iterates backwards and posts ReplyMeEvent once with every selected id: the
                    // handler rebuilds the list, which clears the selection.
                    for (int i = mReplyMeAdapter.getReplyMeList().size(); i > 0; i--) {
                        ReplyMeList myLive = mReplyMeAdapter.getReplyMeList().get(i - 1);
                        if (myLive.isSelect()) {
                            idList.add(myLive.getFreeItemEntity().getReply_id());
                        }
                    }
                    EventBus.getDefault().post(new ReplyMeEvent(idList));
                    // Walks from the end, so each removal only shifts entries that have already
                    // been visited.
                    for (int i = mReplyMeAdapter.getReplyMeList().size(); i > 0; i--) {
                        ReplyMeList myLive = mReplyMeAdapter.getReplyMeList().get(i - 1);
                        if (myLive.isSelect()) {
                            mReplyMeAdapter.getReplyMeList().remove(myLive);
                            index--;
                        }
                    }
                    // Resets the selection state outright after the loop, so the count is 0
                    // whatever the decrements left.
                    index = 0;
                    isSelectAll = false;
                    mCbReplyMeAll.setChecked(false);
                    if (mReplyMeAdapter.getReplyMeList().size() == 0) {
                    }
                    mReplyMeAdapter.notifyDataSetChanged();
                    dialogOutFragment.dismiss();
                }
            }
        }).show(getFragmentManager());
    }

    /**
     * Sets every row's flag to the same value, and sets index to the full size or to 0 in one
     * step. With 4 rows, selecting all gives index 4, so a later tap that deselects one row drops
     * it to 3 and unticks the box.
     */
    private void selectAllMain() {
        if (mReplyMeAdapter != null) {
            if (!isSelectAll) {
                for (int i = 0, j = mReplyMeAdapter.getReplyMeList().size(); i < j; i++) {
                    mReplyMeAdapter.getReplyMeList().get(i).setSelect(true);
                }
                index = mReplyMeAdapter.getReplyMeList().size();
                mCbReplyMeAll.setChecked(true);
                isSelectAll = true;
            } else {
                for (int i = 0, j = mReplyMeAdapter.getReplyMeList().size(); i < j; i++) {
                    mReplyMeAdapter.getReplyMeList().get(i).setSelect(false);
                }
                index = 0;
                mCbReplyMeAll.setChecked(false);
                isSelectAll = false;
            }
            mReplyMeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickListener(int pos, List<ReplyMeList> myLiveList) {
        // Opens the article detail for the tapped row, reading its article id from mList at the
        // given position.
        ContentDetailsActivity.start(getContext(),mList.get(pos).getFreeItemEntity().getArticle_id());
    }
}
