/*
 * Builds a multipart/form-data POST body by hand from UrlParams. Each text parameter becomes a
 * part, each file is then read in as an octet-stream part, and a closing delimiter ends the body.
 * Volley sends the body with getBodyContentType, which must name the same boundary. The reply is
 * decoded to text by ResponseHelper and passed to the listener.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.briraria.android.framework.httprequest.UrlParams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart/form-data POST carrying the params' values and files.
 */
public class MultipartPostRequest extends Request<String> {
    /**
     * Fixed when the class loads, so every request in the process uses this same boundary, both in
     * the Content-Type and in the body.
     */
    private static final String BOUNDARY = "----MultipartBoundary" + System.currentTimeMillis();
    private final UrlParams mParams;
    private final Map<String, String> mHeaders;
    private final Response.Listener<String> mListener;

    public MultipartPostRequest(String url, UrlParams params, Map<String, String> headers,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mHeaders = headers;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a new empty map when the caller gave no headers.
        return mHeaders == null ? new HashMap<String, String>() : mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Text parts come first in insertion order, then files in the order they were added.
            for (Map.Entry<String, String> entry : mParams.getUrlParamMap().entrySet()) {
                // Each part is the delimiter, a header, a blank line, the value and CRLF. For
                // example, key "name" with value "Tom" gives --boundary, Content-Disposition with
                // name="name", an empty line, then Tom.
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
            }
            for (UrlParams.FileParam fileParam : mParams.getFileParamList()) {
                // The filename is the file's own name without its directory, and every file is
                // labelled application/octet-stream.
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileParam.key
                        + "\"; filename=\"" + fileParam.file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // Each file is copied whole into memory, because the body is returned as one byte
                // array.
                InputStream in = new FileInputStream(fileParam.file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Closed in finally so the file is released even if a read fails.
                    in.close();
                }
                // CRLF ends the file bytes before the next delimiter.
                write(out, "\r\n");
            }
            // The delimiter followed by -- marks the last part.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            VolleyLog.e(e, "multipart body");
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        // Encoded as UTF-8, so non-ASCII names and values are sent as UTF-8 bytes.
        out.write(s.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return ResponseHelper.parseNetworkResponse2String(response);
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        mListener.onResponse(response);
    }
}
