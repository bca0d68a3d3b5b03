/*
 * Shows the likes on the user's posts, lets the user mark entries one by one or all at once, and
 * deletes the marked ones after a confirmation dialog. mList is handed to ThumbsUpAdapter by
 * reference, so the fragment, the adapter and the event payloads all work on one list object.
 * index counts marked entries and isSelectAll mirrors the select-all checkbox. Both are kept in
 * step by the per-item toggle handler, selectAllMain and the delete confirm path. onCreateView
 * binds views, registers for events, builds the adapter and only then sets the item listener.
 * onDestroyView undoes the registration and the binding.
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
import net.lanrolia.mall.community.ThumbsUpList;
import net.lanrolia.mall.entity.ThumbsUpCallBack;
import net.lanrolia.mall.entity.ThumbsUpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞Fragment
 */

@SuppressLint("ValidFragment")
public class ThumbsUpFragment extends BaseFragment implements ThumbsUpAdapter.OnItemClickListener {


    /**
     * These view fields are set by ButterKnife.bind in onCreateView and cleared by
     * ButterKnife.unbind in onDestroyView, so they are only usable in between.
     */
    @Bind(R.id.cbThumbsUpAll)
    CheckBox mCbThumbsUpAll;
    @Bind(R.id.tvThumbsUpAll)
    TextView mTvThumbsUpAll;
    @Bind(R.id.rl_thumbs_up_null)
    FrameLayout mRlThumbsUpNull;
    @Bind(R.id.fl_thumbs_up_bottom)
    FrameLayout mFlThumbsUpBottom;
    @Bind(R.id.thumbsUpRecyclerview)
    RecyclerView mThumbsUpRecyclerview;

    private boolean isSelectAll = false;//全选标志

    private int index = 0;//已选数量
    /**
     * After initData this is the same object the adapter holds, so entries removed through the
     * adapter also disappear from here.
     */
    List<ThumbsUpList> mList;
    ThumbsUpAdapter mThumbsUpAdapter;
    /**
     * Rebuilt on each confirmed delete with the msg_id of every marked entry.
     */
    ArrayList<String> idList;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Used when the framework re-creates the fragment: the list stays empty until the activity
     * replaces the fragment.
     */
    public ThumbsUpFragment() {
        this(new ArrayList<ThumbsUpList>());
    }

    @SuppressLint("ValidFragment")
    public ThumbsUpFragment(List<ThumbsUpList> mList) {
        this.mList = mList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Must be balanced by the unregister in onDestroyView; EventBus rejects a second register
        // of the same subscriber.
        EventBus.getDefault().register(this);
        // initData has to run first because initListener uses the adapter it creates.
        initData();
        initListener();
        return rootView;
    }

    private void initListener() {
        mThumbsUpAdapter.setOnItemClickListener(this);
    }


    private void initData() {
        mThumbsUpAdapter = new ThumbsUpAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mThumbsUpRecyclerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecorationHeader = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecorationHeader.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_main_bg_height_1));
        mThumbsUpRecyclerview.addItemDecoration(itemDecorationHeader);
        mThumbsUpRecyclerview.setAdapter(mThumbsUpAdapter);
        // isAdd false makes the adapter hold mList itself rather than appending to a list it does
        // not yet have.
        mThumbsUpAdapter.notifyAdapter(mList,false);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thumbs_up, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        ButterKnife.unbind(this);
    }

    // Toggles the selection of the item at the posted position
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThumbsUpCallBack refreshEvent) {
        // Example with three entries and two marked: marking the third raises index to 3, which
        // equals the size, so select-all becomes checked. Unmarking any entry lowers index and
        // always clears select-all.
        int pos = refreshEvent.position;
        List<ThumbsUpList> mThumbsUpList = refreshEvent.idList;
        ThumbsUpList myLive = mThumbsUpList.get(pos);
        boolean isSelect = myLive.isSelect();
        if (!isSelect) {
            index += 1;
            myLive.setSelect(true);
            if (index == mThumbsUpList.size()) {
                isSelectAll = true;
                mCbThumbsUpAll.setChecked(true);
            }
        } else {
            myLive.setSelect(false);
            index -= 1;
            isSelectAll = false;
            mCbThumbsUpAll.setChecked(false);
        }
        // A full redraw is used so the tapped row's icon reflects its new flag.
        mThumbsUpAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.cbThumbsUpAll, R.id.tvThumbsUpAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbThumbsUpAll:
                selectAllMain();
                break;
            case R.id.tvThumbsUpAll:
                deleteSelected();
                break;
        }
    }

    //删除选中项
    private void deleteSelected() {
        showDeleteDialog();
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
                        // With nothing marked only a toast is shown and the dialog stays open,
                        // since dismiss is called only in the other branch.
                        if (index == 0) {
                            EasyToast.showToast(getContext(), "暂无可删除");
                        } else {
                            /**执行请求删除(推送)逻辑**/
                            idList = new ArrayList<>();
                            // msg_id is read from the outer data object, not from the nested
                            // "extra". An entry whose JSON lacks it is left out of idList but is
                            // still removed by the next loop.
                            for (int i = mThumbsUpAdapter.getThumbsUpList().size(); i > 0; i--) {
                                ThumbsUpList myLive = mThumbsUpAdapter.getThumbsUpList().get(i - 1);
                                if (myLive.isSelect()) {
                                    String data = myLive.getFreeItemEntity().getData();
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        String msg_id = jsonObject.getString("msg_id");
                                        idList.add(msg_id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Posted once with every selected id: the handler rebuilds the list,
                            // which clears the selection.
                            EventBus.getDefault().post(new ThumbsUpEvent(idList));
                            // Walking from the end keeps unvisited indices valid while entries are
                            // removed. With [A, B, C] and B, C marked, i=3 removes C, i=2 removes
                            // B, and A stays.
                            for (int i = mThumbsUpAdapter.getThumbsUpList().size(); i > 0; i--) {
                                ThumbsUpList myLive = mThumbsUpAdapter.getThumbsUpList().get(i - 1);
                                if (myLive.isSelect()) {
                                    mThumbsUpAdapter.getThumbsUpList().remove(myLive);
                                    index -= 1;
                                }
                            }
                            // No selected items remain after removal, so the count is reset to
                            // zero and select-all is cleared.
                            index = 0;
                            isSelectAll = false;
                            mCbThumbsUpAll.setChecked(false);
                            if (mThumbsUpAdapter.getThumbsUpList().size() == 0) {
                            }
                            // The adapter's list has shrunk in place, so a full refresh is needed
                            // before the dialog closes.
                            mThumbsUpAdapter.notifyDataSetChanged();
                            dialogOutFragment.dismiss();

                        }
                    }
                }).show(getFragmentManager());
    }

    //全选
    private void selectAllMain() {
        // The adapter exists only after onCreateView has run initData.
        if (mThumbsUpAdapter != null) {
            if (!isSelectAll) {
                // Marks every entry and sets index to the list size. With five entries, index
                // becomes 5, matching what the per-item handler would reach.
                for (int i = 0, j = mThumbsUpAdapter.getThumbsUpList().size(); i < j; i++) {
                    mThumbsUpAdapter.getThumbsUpList().get(i).setSelect(true);
                }
                index = mThumbsUpAdapter.getThumbsUpList().size();
                mCbThumbsUpAll.setChecked(true);
                isSelectAll = true;
            } else {
                // Clearing all marks resets index to 0 so the delete path reports nothing to
                // delete.
                for (int i = 0, j = mThumbsUpAdapter.getThumbsUpList().size(); i < j; i++) {
                    mThumbsUpAdapter.getThumbsUpList().get(i).setSelect(false);
                }
                index = 0;
                mCbThumbsUpAll.setChecked(false);
                isSelectAll = false;
            }
            mThumbsUpAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickListener(int pos, List<ThumbsUpList> myLiveList) {
        // Reads mList rather than the passed list; both are the adapter's list object after
        // initData, so pos points at the tapped entry. The article id is taken as an int from the
        // nested "extra" JSON, and a parse failure opens nothing.
        String data = mList.get(pos).getFreeItemEntity().getData();
        try {
            JSONObject jsonObjectTwo = new JSONObject(data);
            String extra = jsonObjectTwo.getString("extra");
            JSONObject jsonObject = new JSONObject(extra);
            ContentDetailsActivity.start(getContext(), jsonObject.getInt("article_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
