package net.lanrolia.mall.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.messageDao.Message;

/**
 * Stores each custom message that JPush pushes as an unread Message row. The message content is
 * the push's JSON: {"type":0,"title":..,"content":..,"date":ms} for a system message, or
 * {"type":501|502|503,"title":..,"msg_id":..,"extra":..} for a community one.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String data = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            if (!TextUtils.isEmpty(data)) {
                MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao()
                        .insert(new Message(null, "0", data));
            }
        }
    }
}
