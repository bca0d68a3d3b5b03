/*
 * Lists replies to the user's posts that were stored as local messages, and removes them again
 * when their reply ids arrive on EventBus. initData reads every stored Message and reverses the
 * order the query returns. It keeps those whose JSON data has type 502 and a non-null extra,
 * parses each extra into a ReplyMeEntity, and shows them in a ReplyMeFragment, or in a
 * NullDataFragment when none qualify. A ReplyMeEvent deletes each message whose parsed reply id
 * appears in the event's list, then rebuilds the screen.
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
import net.lanrolia.mall.community.ReplyMeList;
import net.lanrolia.mall.entity.ReplyMeEntity;
import net.lanrolia.mall.entity.ReplyMeEvent;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyMeActivity extends BaseActivity {
    MessageDao messageDao;
    private List<ReplyMeList> mList=new ArrayList<>();

    private List<Message> messages = new ArrayList<Message>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reply events reach this screen for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.comment_me));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // initData queries this DAO, so it has to be set before the call below.
        messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
        initData();

    }

    private void initData() {
        // initData runs again after each deletion, so clearing first stops earlier entries from
        // being added twice.
        mList.clear();
        List<Message> list = messageDao.queryBuilder().build().list();
        Collections.reverse(list);

        Log.e("dsfdfdf", list.size() + list.toString());
        for (int i = 0; i < list.size(); i++) {
            // A message whose data is not JSON, or lacks "type" or "extra", throws JSONException
            // and is skipped; one whose extra is null is skipped too.
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).getData());
                int type = jsonObject.getInt("type");

                // Only type 502 with a present, non-null extra becomes a row; any other message is
                // left out of the list but stays stored.
                if (type == 502 && !jsonObject.isNull("extra")) {
                    String extra = jsonObject.getString("extra");
                    ReplyMeEntity replyMeEntity = GsonUtils.string2Object(extra, ReplyMeEntity.class);

                    ReplyMeList mReplyMeList = new ReplyMeList();
                    mReplyMeList.setFreeItemEntity(replyMeEntity) ;
                    mList.add(mReplyMeList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("sfdsfdsf", mList.size() + "");
        // The fragment in fl_reply_me is replaced on every call, so a rebuild after a deletion
        // swaps in a new fragment.
        if (mList.size() != 0) {
            ReplyMeFragment mReplyMeFragment = new ReplyMeFragment(mList);
            FragmentUtils.replaceFragment(getSupportFragmentManager(),
                    R.id.fl_reply_me, mReplyMeFragment);

        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(),
                    R.id.fl_reply_me, new NullDataFragment());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyMeEvent refreshEvent) {
        ArrayList<String> idList = refreshEvent.idList;
        // The stored messages are read once, and the nested loops then compare every id in the
        // event against every message in this snapshot.
        List<Message> list = messageDao.queryBuilder().build().list();
        for (int i = 0; i <idList.size() ; i++) {
            for (int j = 0; j <list.size(); j++) {
                try {
                    JSONObject jsonObject = new JSONObject(list.get(j).getData());
                    int type = jsonObject.getInt("type");
                    if (type == 502) {
                        String   extra = jsonObject.getString("extra");
                        // null + "" is the text "null", so an extra stored as that text is skipped
                        // instead of parsed.
                        if (!extra.equals(null+"")){
                            Log.e("zfdfdf", extra+"");
                            ReplyMeEntity replyMeEntity = GsonUtils.string2Object(extra, ReplyMeEntity.class);
                            if (replyMeEntity.getReply_id().equals(idList.get(i))) {
                                Log.e("zfdfdf1", "replyMeEntity"+replyMeEntity.getReply_id()+"idList"+idList.get(i)+"id"+list.get(j).getId());

                                // A Message built from the matching row's id and data is handed to
                                // delete; the snapshot in list itself is not changed.
                                Message message = new Message(list.get(j).getId(),"1",list.get(j).getData());
                                messageDao.delete(message);
                                // Rebuilding after each match rereads the store, so the screen
                                // drops the deleted reply even while the loops go on.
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
     * Opens this screen from the given activity; no extras are passed because its data comes from
     * the local message store.
     */
    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, ReplyMeActivity.class);
        mActivity.startActivity(intent);
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_reply_me, null);
    }
}
