/*
 * Shows a list of shared posts in a RecyclerView with per-row selection, select-all and delete.
 * The list passed to the constructor is handed to ShareMeAdapter as the same object, so mList, the
 * adapter's list and getShareMeList all refer to one list. Row marker taps arrive as ShareMeBack
 * events and toggle one row, while select-all toggles every row. Both paths keep index, the number
 * of selected rows, and isSelectAll in step with the checkbox. Confirming the delete dialog posts
 * a ReplyMeEvent with the selected ids and then removes those rows locally.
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
import net.lanrolia.mall.entity.ReplyMeEvent;
import net.lanrolia.mall.entity.ShareMeBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because the fragment has a constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class ShareMeFragment extends BaseFragment implements ShareMeAdapter.OnItemClickListener {
    @Bind(R.id.cbShareMeAll)
    CheckBox mCbShareMeAll;
    @Bind(R.id.tvShareMeAll)
    TextView mTvShareMeAll;
    @Bind(R.id.iv_sfdsd)
    ImageView mIvSfdsd;
    @Bind(R.id.rl_share_me_null)
    FrameLayout mRlShareMeNull;
    @Bind(R.id.replyMeRecyclerview)
    RecyclerView mReplyMeRecyclerview;
    @Bind(R.id.fl_reply_me_bottom)
    FrameLayout mFlReplyMeBottom;
    List<ShareMeList> mList;
    ShareMeAdapter mShareMeAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Mirrors the select-all checkbox and decides whether selectAllMain selects or clears every
     * row.
     */
    private boolean isSelectAll = false;
    /**
     * Number of currently selected rows. At 0 the delete dialog refuses to delete, and reaching
     * the list size ticks select-all.
     */
    private int index = 0;
    ArrayList<String> idList;

    /**
     * Used when the framework re-creates the fragment: the list stays empty until the activity
     * replaces the fragment.
     */
    public ShareMeFragment() {
        this(new ArrayList<ShareMeList>());
    }

    /**
     * Keeps the caller's list as is; initData gives this same object to the adapter.
     */
    public ShareMeFragment(List<ShareMeList> list) {
        this.mList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registered after the views are bound, because ShareMeBack handling touches
        // mCbShareMeAll.
        EventBus.getDefault().register(this);
        initData();
        initListener();
        return rootView;
    }

    private void initData() {
        mShareMeAdapter = new ShareMeAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mReplyMeRecyclerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecorationHeader = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecorationHeader.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_main_bg_height_1));
        mReplyMeRecyclerview.addItemDecoration(itemDecorationHeader);
        mReplyMeRecyclerview.setAdapter(mShareMeAdapter);
        // isAdd false makes the adapter hold mList itself, which onItemClickListener relies on
        // when it indexes mList.
        mShareMeAdapter.notifyAdapter(mList, false);
    }

    private void initListener() {
        mShareMeAdapter.setOnItemClickListener(this);
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_me, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no events reach views that
        // ButterKnife.unbind has cleared.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMeBack refreshEvent) {
        int pos = refreshEvent.position;
        List<ShareMeList> mShareMeList = refreshEvent.idList;
        ShareMeList myLive = mShareMeList.get(pos);
        boolean isSelect = myLive.isSelect();
        if (!isSelect) {
            index++;
            myLive.setSelect(true);
            if (index == mShareMeList.size()) {
                isSelectAll = true;
                mCbShareMeAll.setChecked(true);
            }
        } else {
            myLive.setSelect(false);
            index--;
            isSelectAll = false;
            mCbShareMeAll.setChecked(false);
        }
        mShareMeAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.cbShareMeAll, R.id.tvShareMeAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbShareMeAll:
                selectAllMain();
                break;
            case R.id.tvShareMeAll:
                deleteSelected();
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
                // Nothing is selected, so the dialog only shows a notice and closes.
                if (index == 0) {
                    EasyToast.showToast(getContext(), "暂无可删除");
                    dialogOutFragment.dismiss();
                } else {
                    idList = new ArrayList<>();
                    // Walks from the last row to the first, collecting the id of every selected
                    // row.
                    for (int i = mShareMeAdapter.getShareMeList().size(); i > 0 ; i--) {
                        ShareMeList myLive = mShareMeAdapter.getShareMeList().get(i - 1);
                        if (myLive.isSelect()) {
                            idList.add(myLive.getFreeItemEntity().getId());
                        }
                    }
                    // Posted once with every selected id: the handler rebuilds the list, which
                    // clears the selection.
                    EventBus.getDefault().post(new ReplyMeEvent(idList));

                    // Iterating from the end keeps removals from shifting rows not yet visited.
                    // With rows 0 and 2 of 3 selected, j=3 removes row 2, j=2 keeps row 1, and j=1
                    // removes row 0.
                    for (int j = mShareMeAdapter.getShareMeList().size(); j > 0; j--) {
                        ShareMeList myLive = mShareMeAdapter.getShareMeList().get(j - 1);
                        if (myLive.isSelect()) {
                            mShareMeAdapter.getShareMeList().remove(myLive);
                            index--;
                        }
                    }
                    // All selected rows are gone, so the count restarts at 0 and select-all is
                    // cleared.
                    index = 0;
                    isSelectAll = false;
                    mCbShareMeAll.setChecked(false);
                    if (mShareMeAdapter.getShareMeList().size() == 0) {
                    }
                    mShareMeAdapter.notifyDataSetChanged();
                    dialogOutFragment.dismiss();
                }
            }
        }).show(getFragmentManager());
    }

    /**
     * With isSelectAll false every row is selected and index becomes the list size, so 5 rows give
     * 5. Otherwise every row is cleared and index becomes 0. The checkbox is set explicitly to
     * match.
     */
    private void selectAllMain() {
        if (mShareMeAdapter != null) {
            if (!isSelectAll) {
                for (int i = 0, j = mShareMeAdapter.getShareMeList().size(); i < j; i++) {
                    mShareMeAdapter.getShareMeList().get(i).setSelect(true);
                }
                index = mShareMeAdapter.getShareMeList().size();
                mCbShareMeAll.setChecked(true);
                isSelectAll = true;
            } else {
                for (int i = 0, j = mShareMeAdapter.getShareMeList().size(); i < j; i++) {
                    mShareMeAdapter.getShareMeList().get(i).setSelect(false);
                }
                index = 0;
                mCbShareMeAll.setChecked(false);
                isSelectAll = false;
            }
            mShareMeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickListener(int pos, List<ShareMeList> myLiveList) {
        // pos comes from the adapter's list, which is the same object as mList, so it picks the
        // tapped row. That row's article id opens the detail screen.
        ContentDetailsActivity.start(getContext(), mList.get(pos).getFreeItemEntity().getArticle_id());
    }
}
