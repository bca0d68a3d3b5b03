/*
 * Lists stored push messages whose JSON data has type 503 as thumbs-up entries, and deletes them
 * on request. onCreate registers on EventBus, sets up the toolbar, takes the MessageDao from the
 * application's DAO session and calls initData. initData reads every stored Message, keeps the
 * matching ones and shows them in a ThumbsUpFragment, or in a NullDataFragment when none match. A
 * ThumbsUpEvent carries message ids, and its handler deletes the matching rows and calls initData
 * again to rebuild the screen. The registration made in onCreate is removed in onDestroy.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.community.NullDataFragment;
import net.lanrolia.mall.community.ThumbsUpList;
import net.lanrolia.mall.entity.ThumbsUpEvent;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbsUpActivity extends BaseActivity {
    MessageDao messageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.thumbs_to));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
        initData();
    }
    private List<ThumbsUpList> mList = new ArrayList<>();
    private List<Message> messages = new ArrayList<>();
    private void initData() {
        // Cleared first because initData runs again after each deletion.
        mList.clear();
        List<Message> list = messageDao.queryBuilder().build().list();
        // Reverses the query result so that the row the query returns last is listed first.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            try {
                // Data that is not valid JSON or has no integer type throws JSONException, and
                // that row is skipped after the stack trace is printed.
                JSONObject jsonObject = new JSONObject(list.get(i).getData());
                int targetTypes = jsonObject.getInt("type");
                if (targetTypes == 503){
                    ThumbsUpList thumbsUpList = new ThumbsUpList();
                    Message message = list.get(i);
                    thumbsUpList.setFreeItemEntity(message);
                    mList.add(thumbsUpList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new fragment replaces the container each time, holding mList itself rather than a
        // copy.
        if (mList.size() != 0) {
            ThumbsUpFragment mThumbsUpFragment = new ThumbsUpFragment(mList);
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frlyThumbsUpList, mThumbsUpFragment);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frlyThumbsUpList, new NullDataFragment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThumbsUpEvent refreshEvent) {
        ArrayList<String> idList = refreshEvent.idList;
        Log.e("zfdfdf", idList.toString());
        List<Message> list = messageDao.queryBuilder().build().list();
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                try {
                    JSONObject jsonObject = new JSONObject(list.get(j).getData());
                    int targetTypes = jsonObject.getInt("type");
                    if (targetTypes == 503){
                        String extra = jsonObject.getString("extra");
                        if (!extra.equals("null")){
                            String msgId = jsonObject.getString("msg_id");
                            if (msgId.equals(idList.get(i))) {
                                // greenDAO deletes an entity by its key, so the stored row's id
                                // copied here is what selects the row to remove.
                                Message message = new Message(list.get(j).getId(), "1", list.get(j).getData());
                                messageDao.delete(message);
                                // initData runs once per deleted row, re-querying and replacing
                                // the fragment each time.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launches this screen from the given activity without passing any extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ThumbsUpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_thumbs_up, null);
    }
}
