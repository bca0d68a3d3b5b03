// Stand-in for the Alipay SDK's PayTask (a billing service, not served by Maven Central). It never
// takes a payment: every order is answered as cancelled by the user (resultStatus 6001), in the
// result form the SDK returns.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID_RESULT = "resultStatus={6001};result={};memo={用户取消支付}";

    public PayTask(Activity activity) {
    }

    /** Called off the main thread with the signed order; returns the payment result. */
    public String pay(String orderInfo) {
        return UNPAID_RESULT;
    }
}
