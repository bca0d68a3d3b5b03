/*
 * Reports a successful payment to its callback whenever any broadcast arrives, ignoring the
 * intent's contents.
 */
package net.lanrolia.mall.common.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayReceiver extends BroadcastReceiver {

    private PayResultCallback mCallback;

    public PayReceiver(PayResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // What counts as success is decided only by the filter this receiver is registered with.
        mCallback.onSuccess();
    }
}
