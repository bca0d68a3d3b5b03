/*
 * Callbacks for a share's outcome, each given the activity that started the share and the platform
 * it went to.
 */
package com.pelrirex.youmengsharelib;

import android.app.Activity;

/**
 * 分享结果回调
 */
public interface ShareListener {
    void onShareSuccess(Activity shareActivity, SharePlatform platform);

    void onShareFailed(Activity shareActivity, SharePlatform platform);

    void onShareCancel(Activity shareActivity, SharePlatform platform);
}
