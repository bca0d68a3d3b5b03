/*
 * Extends the framework HttpRequest so every overload shown routes through makeHeaderParamMap
 * before calling super. Each request therefore carries the caller's headers, plus an Authorization
 * header whenever AccountManager reports a valid token. get and delete sign the URL with the query
 * string built from urlParams. put and post sign the url as given. The static get helpers build a
 * new instance per call, and results arrive only through the RequestListener.
 */
package net.lanrolia.mall.common.http;

import android.content.Context;

import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.HashMap;
import java.util.Map;

import net.lanrolia.mall.account.AccountManager;

import org.json.JSONObject;

public class MyHttpRequest extends HttpRequest {

    public static final String TAG = MyHttpRequest.class.getSimpleName();


    public MyHttpRequest(Context context) {
        super(context);
    }


    @Override
    public void get(String url, UrlParams urlParams, RequestListener requestListener) {
        // The query string is appended before signing so the signed path and query match the URL
        // the GET actually requests.
        super.get(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "get", null), requestListener);
    }

    @Override
    public void get(String url, UrlParams urlParams, Map<String, String> map, RequestListener requestListener) {
        super.get(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "get", map), requestListener);
    }

    public static void get(Context context, String url, UrlParams urlParams, RequestListener requestListener) {
        // A fresh instance per call; nothing is kept between requests.
        IHttpRequest httpRequest = new MyHttpRequest(context);
        httpRequest.get(url, urlParams, requestListener);
    }

    public static void get(Context context, String url, UrlParams urlParams, Map<String, String> map, RequestListener requestListener) {
        IHttpRequest httpRequest = new MyHttpRequest(context);
        httpRequest.get(url, urlParams, map, requestListener);
    }


    @Override
    public void put(String url, JSONObject jsonObject, Map<String, String> map, RequestListener requestListener) {
        // Method names are passed lower case here; createAuthorization upper-cases them before
        // signing.
        super.put(url, jsonObject, makeHeaderParamMap(url, "put", map), requestListener);
    }

    @Override
    public void put(String url, JSONObject jsonObject, RequestListener requestListener) {
        super.put(url, jsonObject, makeHeaderParamMap(url, "put", null), requestListener);
    }

    @Override
    public void post(String url, UrlParams urlParams, RequestListener requestListener) {
        super.post(url, urlParams, makeHeaderParamMap(url, "post", null), requestListener);
    }

    @Override
    public void post(String url, UrlParams urlParams, Map<String, String> map, RequestListener requestListener) {
        super.post(url, urlParams, makeHeaderParamMap(url, "post", map), requestListener);
    }

    @Override
    public void post(String url, JSONObject jsonObject, RequestListener requestListener) {
        super.post(url, jsonObject, makeHeaderParamMap(url, "post", null), requestListener);
    }

    @Override
    public void post(String url, JSONObject jsonObject, Map<String, String> map, RequestListener requestListener) {
        super.post(url, jsonObject, makeHeaderParamMap(url, "post", map), requestListener);
    }

    @Override
    public void delete(String url, UrlParams urlParams, RequestListener requestListener) {
        super.delete(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "delete", null), requestListener);
    }

    @Override
    public void delete(String url, UrlParams urlParams, Map<String, String> map, RequestListener requestListener) {
        super.delete(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "delete", map), requestListener);
    }

    private Map<String, String> makeHeaderParamMap(String url, String method, Map<String, String> headerMap) {
        // A new map is built so the caller's headerMap is never modified.
        Map<String, String> retParamMap = new HashMap<>();
        // A null or empty headerMap simply adds nothing.
        if (headerMap != null && headerMap.size() > 0) {
            retParamMap.putAll(headerMap);
        }

        // 已登录时附带用户凭证
        if (AccountManager.isTokenValid()) {
            // Auth headers are added after the caller's, so an Authorization key the caller
            // supplied is overwritten while logged in.
            retParamMap.putAll(makeAuthMap(url, method));
        }

        return retParamMap;
    }


    // 获取登录后的凭证信息
    private Map<String, String> makeAuthMap(String url, String method) {
        TokenInfo tokenInfo = AccountManager.getTokenInfo();

        String headKey = "Authorization";
        // createAuthorization returns null for a null token, which would put a null header value
        // in the map.
        String headValue = Authorization.createAuthorization(tokenInfo, url, method);
        SLog.e(TAG, "makeAuthMap  get user info auto");
        Map<String, String> headParamMap = new HashMap<>();
        headParamMap.put(headKey, headValue);
        return headParamMap;
    }
}
