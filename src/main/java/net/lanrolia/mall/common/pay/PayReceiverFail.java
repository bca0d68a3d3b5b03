/*
 * Reports a failed payment to its callback for any broadcast it receives, ignoring the intent's
 * contents.
 */
package net.lanrolia.mall.common.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayReceiverFail extends BroadcastReceiver {

    private PayResultCallback mCallback;

    public PayReceiverFail(PayResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mCallback.onFail();
    }
}
