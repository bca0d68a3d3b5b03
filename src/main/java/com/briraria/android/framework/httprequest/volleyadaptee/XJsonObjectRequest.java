/*
 * Adds per-request headers to Volley's JsonObjectRequest and replaces its response parsing.
 * getHeaders builds a new map on each call from JSON defaults plus the caller's map.
 * parseNetworkResponse decodes the body in the reply's charset and turns it into a JSONObject. Any
 * failure goes to Volley as a ParseError.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON body request with JSON default headers (caller headers put over them). An empty 2xx
 * body is delivered as null rather than a parse error.
 */
public class XJsonObjectRequest extends JsonObjectRequest {
    private final Map<String, String> mHeaders;

    public XJsonObjectRequest(int method, String url, JSONObject jsonRequest, Map<String, String> headers,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call. Caller entries are added last, so a caller's Content-Type or
        // Accept replaces the default.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        if (mHeaders != null) {
            headers.putAll(mHeaders);
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Checked before decoding, because new JSONObject throws on an empty string. For
            // example, a 204 reply reaches the listener as null.
            if (response.data == null || response.data.length == 0) {
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A body that is a JSON array rather than an object fails here and becomes a
            // ParseError.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            // A ParseError goes to the error listener instead of the response listener.
            return Response.error(new ParseError(e));
        }
    }
}
