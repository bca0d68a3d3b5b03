/*
 * Gives screens a single IHttpRequest whose every call is forwarded unchanged to a VolleyHttp
 * built from the given Context. Each overload without headers passes null headers to its
 * four-argument form, and only the four-argument forms and finish reach the adaptee. No state is
 * kept beyond that one adaptee.
 */
package com.briraria.android.framework.httprequest;

import android.content.Context;

import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.framework.httprequest.volleyadaptee.VolleyHttp;

import java.util.Map;

import org.json.JSONObject;

/**
 * The app's HTTP entry point. It hands every call on to VolleyHttp, the Volley adaptee.
 */
public class HttpRequest implements IHttpRequest {
    public static final String TAG = "HttpRequest";

    /**
     * Built once per HttpRequest in the constructor and used for all calls, including finish.
     */
    private final IHttpRequest mAdaptee;

    /**
     * A new VolleyHttp is made for each HttpRequest, so separate instances do not share an
     * adaptee.
     */
    public HttpRequest(Context context) {
        mAdaptee = new VolleyHttp(context);
    }

    /**
     * The short overloads add no behaviour of their own: they pass null for headParams, so each
     * verb has a single path to the adaptee.
     */
    @Override
    public void get(String url, UrlParams params, RequestListener cb) {
        get(url, params, null, cb);
    }

    @Override
    public void get(String url, UrlParams params, Map<String, String> headParams, RequestListener cb) {
        mAdaptee.get(url, params, headParams, cb);
    }

    @Override
    public void post(String url, UrlParams params, RequestListener cb) {
        post(url, params, null, cb);
    }

    @Override
    public void post(String url, UrlParams params, Map<String, String> headParams, RequestListener cb) {
        mAdaptee.post(url, params, headParams, cb);
    }

    @Override
    public void post(String url, JSONObject jsonObject, RequestListener cb) {
        post(url, jsonObject, null, cb);
    }

    @Override
    public void post(String url, JSONObject jsonObject, Map<String, String> headParams, RequestListener cb) {
        mAdaptee.post(url, jsonObject, headParams, cb);
    }

    @Override
    public void put(String url, JSONObject jsonObject, RequestListener cb) {
        put(url, jsonObject, null, cb);
    }

    @Override
    public void put(String url, JSONObject jsonObject, Map<String, String> headParams, RequestListener cb) {
        mAdaptee.put(url, jsonObject, headParams, cb);
    }

    @Override
    public void delete(String url, UrlParams params, RequestListener cb) {
        delete(url, params, null, cb);
    }

    @Override
    public void delete(String url, UrlParams params, Map<String, String> headParams, RequestListener cb) {
        mAdaptee.delete(url, params, headParams, cb);
    }

    /**
     * What finish does is left entirely to the adaptee; no state here changes.
     */
    @Override
    public void finish() {
        mAdaptee.finish();
    }
}
