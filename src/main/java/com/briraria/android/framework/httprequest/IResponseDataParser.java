package com.briraria.android.framework.httprequest;

/**
 * Reads one response body. VolleyHttp sets the body, then asks whether it matches the parser's
 * envelope, whether it reports success, and for the data or the failure's code and message.
 */
public interface IResponseDataParser {
    void setJsonString(String json);

    boolean isMyRules();

    boolean isSuccessful();

    Object getData();

    int getCode();

    String getMessage();

    /**
     * Whether another page can be asked for: true before the first response.
     */
    boolean hasMore();
}
