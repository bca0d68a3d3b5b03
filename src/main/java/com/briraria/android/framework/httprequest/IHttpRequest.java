/*
 * Declares the HTTP verbs the app uses. GET and DELETE take UrlParams, PUT takes a JSONObject, and
 * POST takes either. Each verb comes with and without a header map, and finish is the only call
 * that takes no request.
 */
package com.briraria.android.framework.httprequest;

import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * The HTTP calls every screen makes. Implementations report through the RequestListener:
 * onStart before the request goes out, then onSuccess or onDeliverFailureResponse.
 */
public interface IHttpRequest {
    void get(String url, UrlParams params, RequestListener cb);

    /**
     * headParams adds request headers. In HttpRequest the shorter form is the same call with null
     * here.
     */
    void get(String url, UrlParams params, Map<String, String> headParams, RequestListener cb);

    void post(String url, UrlParams params, RequestListener cb);

    void post(String url, UrlParams params, Map<String, String> headParams, RequestListener cb);

    void post(String url, JSONObject jsonObject, RequestListener cb);

    void post(String url, JSONObject jsonObject, Map<String, String> headParams, RequestListener cb);

    void put(String url, JSONObject jsonObject, RequestListener cb);

    void put(String url, JSONObject jsonObject, Map<String, String> headParams, RequestListener cb);

    void delete(String url, UrlParams params, RequestListener cb);

    void delete(String url, UrlParams params, Map<String, String> headParams, RequestListener cb);

    /**
     * HttpRequest passes this straight to its adaptee.
     */
    void finish();
}
