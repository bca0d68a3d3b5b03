/*
 * Lists stored messages of one kind, and removes deleted ones from the local database. initData
 * reads all Message rows through the application's DAO session and reverses their order. It turns
 * each matching row's extra JSON into a ShareMeEntity wrapped in a ShareMeList. It then places
 * either a ShareMeFragment with that list or a NullDataFragment in fl_share_me. A ReplyMeEvent
 * handled on the main thread deletes the rows whose entity id matches a posted id, then rebuilds
 * the screen through initData.
 */
package net.lanrolia.mall.community.MineMeus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.community.NullDataFragment;
import net.lanrolia.mall.entity.ReplyMeEvent;
import net.lanrolia.mall.entity.ShareMeEntity;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareMeActivity extends BaseActivity {
    /**
     * Cleared and refilled on each initData call. The same list object is handed to the fragment.
     */
    private List<ShareMeList> mList = new ArrayList<>();
    MessageDao messageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData runs and unregistered only in onDestroy, so events are
        // handled for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.share));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
        initData();
    }

    private void initData() {
        mList.clear();
        List<Message> list = messageDao.queryBuilder().build().list();
        // Reverses the rows as the query returned them, so the last returned row becomes the first
        // entry.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).getData());
                // Only messages whose type is 501 and whose extra is not null become entries. Rows
                // with malformed JSON are skipped instead of aborting the load.
                if (jsonObject.getInt("type") == 501 && !jsonObject.isNull("extra")) {
                    String extra = jsonObject.getString("extra");
                    ShareMeEntity shareMeEntity = GsonUtils.string2Object(extra, ShareMeEntity.class);
                    ShareMeList mShareMeList = new ShareMeList();
                    mShareMeList.setFreeItemEntity(shareMeEntity);
                    mList.add(mShareMeList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("xcxcxc", mList.size() + "");
        // A non-empty result gets the list fragment and an empty one gets NullDataFragment, so
        // this code never starts the list fragment with zero entries.
        if (mList.size() != 0) {
            ShareMeFragment mShareMeFragment = new ShareMeFragment(mList);
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_share_me, mShareMeFragment);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_share_me, new NullDataFragment());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyMeEvent refreshEvent) {
        ArrayList<String> idList = refreshEvent.idList;
        List<Message> list = messageDao.queryBuilder().build().list();
        // The outer loop runs over the ids and the inner loop over all rows, so every id is
        // compared against every row's parsed entity. With 2 ids and 10 rows, that is 20 JSON
        // parses.
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                try {
                    JSONObject jsonObject = new JSONObject(list.get(j).getData());
                    if (jsonObject.getInt("type") == 501) {
                        String extra = jsonObject.getString("extra");
                        // Skips rows whose extra reads as the text "null", which is what getString
                        // returns for a JSON null. Such rows have no entity to compare.
                        if (!extra.equals(null + "")) {
                            ShareMeEntity shareMeEntity = GsonUtils.string2Object(extra, ShareMeEntity.class);
                            if (shareMeEntity.getId().equals(idList.get(i))) {
                                // Builds a Message carrying the row's id and data to pass to
                                // delete. The DAO deletes the entity by its key.
                                Message message = new Message(list.get(j).getId(), "1", list.get(j).getData());
                                messageDao.delete(message);
                                // Rebuilds mList and replaces the fragment after each single
                                // deletion, so n matches replace the fragment n times. The inner
                                // loop keeps using the rows queried before any deletion.
                                initData();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the layout parameters of the layout's root are not
        // applied.
        return inflater.inflate(R.layout.activity_share_me, null);
    }

    /**
     * Opens this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShareMeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
