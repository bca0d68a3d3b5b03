/*
 * Turns a Volley NetworkResponse into a String response that keeps the reply's cache headers.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Decodes a response body as text, in the charset the response names, else UTF-8.
 */
public class ResponseHelper {
    /**
     * For example, Content-Type text/plain; charset=ISO-8859-1 decodes as Latin-1, and a reply
     * with no charset decodes as UTF-8. An unsupported charset name falls back to the platform
     * default.
     */
    public static Response<String> parseNetworkResponse2String(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
