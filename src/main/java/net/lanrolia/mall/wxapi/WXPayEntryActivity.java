/*
 * Receives the payment SDK's callback intent and passes it to IWXAPI.handleIntent, which calls
 * back onReq or onResp on this activity. A pay response is turned into a broadcast action from its
 * errCode, and the activity then closes.
 */
package net.lanrolia.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：把支付结果以广播 "wecharpay"（成功）或 "wecharpayfail"（失败）发给 MobileFunImpl 注册的
 * PayReceiver / PayReceiverFail，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // If the intent carries nothing handleIntent recognises, it returns false and the activity
        // closes at once rather than staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when a reused instance receives a further result.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of any other type sends nothing but still finishes the activity. Any errCode
        // other than ERR_OK, including a user cancel, counts as failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent(resp.errCode == BaseResp.ERR_OK ? "wecharpay" : "wecharpayfail"));
        }
        finish();
    }
}
