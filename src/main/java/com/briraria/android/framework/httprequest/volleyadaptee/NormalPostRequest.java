/*
 * Sends a Volley POST whose body Volley form-encodes from the given map, adds the caller's
 * headers, and has ResponseHelper decode the reply to text for the listener.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST whose body is the form-encoded params.
 */
public class NormalPostRequest extends Request<String> {
    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;
    private final Response.Listener<String> mListener;

    public NormalPostRequest(String url, Map<String, String> params, Map<String, String> headers,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mHeaders = headers;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map as application/x-www-form-urlencoded in its default getBody. A
        // null or empty map sends no body.
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a new empty map when the caller gave no headers.
        return mHeaders == null ? new HashMap<String, String>() : mHeaders;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Uses the same decoding as MultipartPostRequest, so both deliver text in the same way.
        return ResponseHelper.parseNetworkResponse2String(response);
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
