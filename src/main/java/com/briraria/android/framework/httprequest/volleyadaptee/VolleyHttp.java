/*
 * Carries out IHttpRequest with Volley. Each method builds a request: a String request for GET,
 * DELETE and form or multipart POST, and a JSON object request for JSON POST and PUT. It then
 * calls the callback's onStart and queues the request through QueueHelper with the stored context.
 * XResponseListener turns the response body into a string, and deliverResponse runs it through the
 * callback's parser to pick onSuccess or onDeliverFailureResponse. XErrorResponseListener sends
 * Volley errors to deliverErrorResponse, which pulls out the status code and body. Overloads
 * without a header map pass null headers.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHttp implements IHttpRequest{
    /**
     * Passed to every onStart call, so DataRequestListener shows its dialog only when this is an
     * AppCompatActivity. It is also used to queue requests.
     */
    private Context mContext;

    public VolleyHttp(Context context){
        this.mContext = context;
    }

    @Override
    public void get(String url, UrlParams params, RequestListener cb) {
        get(url, params, null, cb);
    }

    @Override
    public void get(String url,
                    UrlParams params,
                    final Map<String, String> headParams,
                    RequestListener cb){
        // GET parameters are sent in the query string; the same URL is logged and given to
        // onStart.
        String paramUrl = UrlParams.getUrlWithQueryString(url, params);
        SLog.e(HttpRequest.TAG, paramUrl);
        Request<String> request = new StringRequest(
                Request.Method.GET,
                paramUrl,
                new XResponseListener(cb),
                new XErrorResponseListener(cb)) {
            // The JSON defaults are added first and putAll runs last, so caller headers with the
            // same name replace them.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                if(headParams != null && headParams.size()>0) {
                    headers.putAll(headParams);
                }
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
                return ResponseHelper.parseNetworkResponse2String(networkResponse);
            }
        };
        // onStart runs before the request is queued, so start-up work such as showing the dialog
        // happens before any response callback.
        cb.onStart(mContext, paramUrl);
        QueueHelper.getInstance().addQueue(mContext, request);
    }

    @Override
    public void post(String url, UrlParams params, RequestListener cb){
        this.post(url, params, null, cb);
    }

    @Override
    public void post(String url, UrlParams params, Map<String, String> headerParams, RequestListener cb){
        SLog.e(HttpRequest.TAG, url);
        Request<String> request;
        // A multipart request is used only when at least one file parameter is present.
        if(params != null && params.getFileParamList() != null && params.getFileParamList().size() > 0){
            request = new MultipartPostRequest(url, params, headerParams, new XResponseListener<String>(cb), new XErrorResponseListener(cb));
        }else{//普通的post请求
            // This path reads params.getUrlParamMap(), so params must not be null here.
            request = new NormalPostRequest(url, params.getUrlParamMap(), headerParams, new XResponseListener<String>(cb), new XErrorResponseListener(cb));
        }
        cb.onStart(mContext, url);
        QueueHelper.getInstance().addQueue(mContext, request);
    }

    @Override
    public void post(String url, JSONObject jsonObject, RequestListener cb){
        this.post(url, jsonObject, null, cb);
    }

    @Override
    public void post(String url,
                     JSONObject jsonObject,
                     final Map<String, String> headParams,
                     RequestListener cb){
        SLog.e(HttpRequest.TAG, url);
        // headParams go to XJsonObjectRequest, which handles the headers for JSON POST.
        JsonRequest<JSONObject> jsonRequest =
                new XJsonObjectRequest(
                        Request.Method.POST,
                        url,
                        jsonObject,
                        headParams,
                        new XResponseListener<JSONObject>(cb),
                        new XErrorResponseListener(cb)
                ) {

                };
        cb.onStart(mContext, url);
        QueueHelper.getInstance().addQueue(mContext, jsonRequest);
    }

    @Override
    public void put(String url, JSONObject jsonObject, RequestListener cb) {
        put(url, jsonObject, null, cb);
    }

    @Override
    public void put(String url,
                    JSONObject jsonObject,
                    final Map<String, String> headParams,
                    RequestListener cb) {
        SLog.e(HttpRequest.TAG, url);
        // PUT follows the same path as JSON POST, with only the method changed.
        JsonRequest<JSONObject> jsonObjectRequest = new XJsonObjectRequest(Request.Method.PUT, url, jsonObject,
                headParams, new XResponseListener<JSONObject>(cb), new XErrorResponseListener(cb)){

        };
        cb.onStart(mContext, url);
        QueueHelper.getInstance().addQueue(mContext, jsonObjectRequest);
    }

    @Override
    public void delete(String url, UrlParams params, RequestListener cb) {
        delete(url, params, null, cb);
    }

    @Override
    public void delete(String url,
                       UrlParams params,
                       final Map<String, String> headParams,
                       RequestListener cb) {
        // Like GET, DELETE parameters go in the query string and the default JSON headers are
        // sent.
        String paramUrl = UrlParams.getUrlWithQueryString(url, params);
        SLog.e(HttpRequest.TAG, paramUrl);
        Request<String> request = new StringRequest(Request.Method.DELETE, paramUrl, new XResponseListener(cb), new XErrorResponseListener(cb)){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                if(headParams != null && headParams.size()>0) {
                    headers.putAll(headParams);
                }
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
                return ResponseHelper.parseNetworkResponse2String(networkResponse);
            }
        };
        cb.onStart(mContext, paramUrl);
        QueueHelper.getInstance().addQueue(mContext, request);
    }

    /**
     * Volley 版本的HttpRequest，此处不用实现功能
     */
    @Override
    public void finish() {
    }

    /**
     * Volley 的解析步骤由自己完成
     */
    private void deliverResponse(String msg, RequestListener cb) {
        SLog.e(HttpRequest.TAG, "function --> deliverResponse: msg == " + msg);
        // The parser comes from the callback, so each listener decides how a body is interpreted
        // and what counts as success.
        IResponseDataParser parser = cb.getResponseDataParser();
        if (cb != null) {
            // A null or empty body skips the parser and calls onSuccess(null), so listeners must
            // accept null data.
            if(parser != null && !TextUtils.isEmpty(msg)) {
                // The body is loaded into the parser first, and the rule, success, data and error
                // queries below are answered from that state. ListDataRequestListener later reads
                // hasMore from it as well.
                parser.setJsonString(msg);
                if (parser.isMyRules()) {
                    if (parser.isSuccessful()) {
                        cb.onSuccess(parser.getData());
                    } else {
                        // A failure inside a well-formed body passes the parser's code and message
                        // in place of an HTTP status and raw body.
                        cb.onDeliverFailureResponse(new UnknownError(parser.getMessage()), parser.getCode(), parser.getMessage());
                    }
                } else {
                    SLog.e(HttpRequest.TAG, "返回的数据不符合解析规则");
                    // A body that does not match the parser's rules is still treated as success,
                    // with null data.
                    cb.onSuccess(null);
                }
            }else{
                cb.onSuccess(null);
            }

        }
    }

    private void deliverErrorResponse(final VolleyError error, RequestListener cb) {
        SLog.e(HttpRequest.TAG, "funtion --> deliverErrorResponse");
        if (cb != null) {
            // Defaults to an empty body with code -1, which the listeners map to the
            // network-unavailable message when Volley got no response.
            String msg = "";
            if(error != null && error.networkResponse != null && error.networkResponse.data != null) {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                msg = new String(error.networkResponse.data);
            }
            int errorNo = DataRequestListener.ERR_CODE_INVALID_NET;
            if(error != null && error.networkResponse != null){
                // With a response, the HTTP status replaces -1. For example, a 404 with a JSON
                // body arrives as 404 plus that body.
                errorNo = error.networkResponse.statusCode;
            }
            SLog.e(HttpRequest.TAG, "funtion --> onDeliverFailureResponse: msg == " + msg + "  errorNo == " + errorNo);
            cb.onDeliverFailureResponse(error, errorNo, msg);
        }
    }

    /**
     * An inner class rather than a static one, so it can call the enclosing deliverErrorResponse.
     */
    public class XErrorResponseListener implements Response.ErrorListener {
        RequestListener mListener;
        public XErrorResponseListener(RequestListener cb){
            mListener = cb;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            deliverErrorResponse(volleyError, mListener);
        }
    }

    public class XResponseListener<T> implements Response.Listener<T>{
        RequestListener mListener;
        public XResponseListener(RequestListener cb){
            mListener = cb;
        }

        @Override
        public void onResponse(T t) {
            // A JSONObject result is serialized back to text so both request kinds share the
            // string parser path. Any other type leaves msg null, which results in
            // onSuccess(null).
            String msg = null;
            if(t instanceof JSONObject){
                JSONObject jobj = (JSONObject)t;
                if(jobj != null){
                    msg = jobj.toString();
                }
            }else if(t instanceof String){
                msg = (String)t;
            }
            deliverResponse(msg, mListener);
        }
    }
}
