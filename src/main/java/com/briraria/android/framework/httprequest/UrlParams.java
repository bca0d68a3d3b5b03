/*
 * Holds text parameters by key and file parameters in a list, for a query string or a multipart
 * body. Text entries keep the order of first insertion, and putting a key again replaces its value
 * in the same place. Files are kept in a list, so one key can carry several files.
 * getUrlWithQueryString appends only the text entries, URL-encoded.
 */
package com.briraria.android.framework.httprequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters in insertion order. The query string is signed before it is sent, so the
 * same params always give the same string.
 */
public class UrlParams {
    private final LinkedHashMap<String, String> mUrlParams = new LinkedHashMap<>();
    private final List<FileParam> mFileParams = new ArrayList<>();

    public void put(String key, String value) {
        // Null keys are ignored.
        if (key != null) {
            // A null value is stored as empty, so the query gets "key=" and the encoder never
            // receives null.
            mUrlParams.put(key, value == null ? "" : value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            mFileParams.add(new FileParam(key, file));
        }
    }

    /**
     * Returns the live map, so later changes through it appear in later queries and bodies.
     */
    public Map<String, String> getUrlParamMap() {
        return mUrlParams;
    }

    public List<FileParam> getFileParamList() {
        return mFileParams;
    }

    public static String getUrlWithQueryString(String url, UrlParams params) {
        // With no text parameters the URL is returned unchanged. Files never appear in the query.
        if (params == null || params.mUrlParams.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Joins with & when the URL already has a query. For example, "a?x=1" with {y:"2 3"} gives
        // "a?x=1&y=2+3".
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.mUrlParams.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static class FileParam {
        public final String key;
        public final File file;

        public FileParam(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }
}
