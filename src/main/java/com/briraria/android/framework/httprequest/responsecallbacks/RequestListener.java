package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;

import com.briraria.android.framework.httprequest.IResponseDataParser;

/**
 * Callbacks of one request. The parser reads the response body into what onSuccess receives.
 */
public abstract class RequestListener<T> {
    private final IResponseDataParser mResponseDataParser;

    public RequestListener(IResponseDataParser dataParser) {
        mResponseDataParser = dataParser;
    }

    public IResponseDataParser getResponseDataParser() {
        return mResponseDataParser;
    }

    public abstract void onStart(Context ctx, String url);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t, int errorNo, String strMsg);

    /**
     * Receives an HTTP status (or the parser's code) and the raw error body, and translates them
     * for onFailure.
     */
    public abstract void onDeliverFailureResponse(Throwable t, int errCode, String errStr);
}
