/*
 * Shows the message center: a summary row for community replies above a list fragment that holds
 * the other messages. On create it opens the stored message table, fills the summary from every
 * stored message and places MessageListFragment in fl_message. On restart it fills the summary
 * again, so changes made elsewhere show when the user comes back. The summary shows the count of
 * unread replies, the nickname of the last reply author and a label for the message type. Clicking
 * the row opens CommunityMessageActivity.
 */
package net.lanrolia.mall.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.community.ReplyMeList;
import net.lanrolia.mall.entity.ReplyMeEntity;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.tv_unlook)
    TextView mTvUnlook;
    @Bind(R.id.tv_commity_title)
    TextView mTvCommityTitle;
    @Bind(R.id.tv_commity_name)
    TextView mTvCommityName;
    @Bind(R.id.tv_message_type)
    TextView mTvMessageType;
    /**
     * Holds the unread reply count and the parsed reply entries; initData resets both at the start
     * of every run.
     */
    private int unread = 0;
    private List<ReplyMeList> mList = new ArrayList<>();

    MessageDao messageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolsBar();

    }




    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initToolsBar() {
        setTitle("消息中心");
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The DAO must be set before initData, which queries it, so this line has to stay ahead of
        // that call.
        messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
        initData();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_message, new MessageListFragment());
    }

    private void initData() {
        unread = 0;
        mList.clear();

        List<Message> list = messageDao.queryBuilder().build().list();
        // The badge hides only when the table is empty, whatever the unread count is.
        if (list.size()==0){
            mTvUnlook.setVisibility(View.INVISIBLE);
        }else{
            mTvUnlook.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).getData());
                String type = jsonObject.getString("type");
                // Messages with JSON type 0 belong to the list fragment; any other type is a
                // community reply. The row's own type column holds "0" while the message is
                // unread, so that column drives the count.
                if (!type.equals("0")) {
                    if (list.get(i).getType().equals("0")) {
                        unread++;
                    }
                    String extra = jsonObject.getString("extra");
                    Log.e("adsad", extra);
                    ReplyMeEntity replyMeEntity = GsonUtils.string2Object(extra, ReplyMeEntity.class);
                    ReplyMeList mReplyMeList = new ReplyMeList();
                    mReplyMeList.setFreeItemEntity(replyMeEntity);
                    // A null extra gives no entity and no row; the message still counts as unread.
                    if (replyMeEntity != null) {
                        mList.add(mReplyMeList);
                    }
                }
                // These updates run for each message that parses, so later messages set the final
                // text. The nickname comes from the newest entry in mList. The type label comes
                // from the last message whose type is 501, 502 or 503, once mList has an entry.
                mTvUnlook.setText("" + unread);
                if (mList.size() != 0) {
                    mTvCommityName.setText(mList.get(mList.size() - 1).getFreeItemEntity().getNick_name());

                    // 501, 502 and 503 map to shared, replied to and liked your post; any other
                    // type keeps the previous label.
                    if (type.equals("501")) {
                        mTvMessageType.setText("分享了你的帖子");
                    } else if (type.equals("502")) {
                        mTvMessageType.setText("回复了你的帖子");
                    } else if (type.equals("503")) {
                        mTvMessageType.setText("点赞了你的帖子");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    public static void start(Context activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_message, null);
    }

    @OnClick(R.id.rl_message)
    public void onViewClicked() {

        CommunityMessageActivity.start(this);

    }
}
