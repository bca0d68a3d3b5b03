package com.briraria.android.framework.httprequest.volleyadaptee;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app, made on first use from the application context.
 */
public class QueueHelper {
    private static QueueHelper sInstance;
    private RequestQueue mQueue;

    public static synchronized QueueHelper getInstance() {
        if (sInstance == null) {
            sInstance = new QueueHelper();
        }
        return sInstance;
    }

    public synchronized void addQueue(Context context, Request<?> request) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mQueue.add(request);
    }
}
