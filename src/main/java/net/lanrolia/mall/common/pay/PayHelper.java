/*
 * Asks the server for the payment parameters of an order, with one method per payment channel.
 * Each method formats the order number into a URL template from UrlCenter and issues a GET with no
 * extra parameters. The response goes to the caller's listener.
 */
package net.lanrolia.mall.common.pay;

import android.content.Context;

import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

public class PayHelper {
    public static void aliPay(Context context, String orderNo, DataRequestListener response) {
        // A fresh request object is built for each call, so concurrent payments share no request
        // state.
        IHttpRequest request = new MyHttpRequest(context);
        String url = String.format(UrlCenter.ALIPAY_INFO, orderNo);
        request.get(url, new UrlParams(), response);
    }

    public static void wechatPay(Context context, String orderNo, DataRequestListener response) {
        IHttpRequest request = new MyHttpRequest(context);
        String url = String.format(UrlCenter.WECHAT_PAYINFO, orderNo);
        request.get(url, new UrlParams(), response);
    }
}
