/*
 * Sends one ShareData to one SharePlatform through the Umeng social service keyed by DESCRIPTOR.
 * It turns the data's image URL or bitmap into a UMImage, then posts the title, text, image and
 * target link. The post callback reports the outcome to the ShareListener.
 */
package com.pelrirex.youmengsharelib;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * 通过友盟分享服务把内容分享到一个平台
 */
public class ShareHelper {
    public static final String DESCRIPTOR = "com.umeng.share";

    /**
     * listener is called without a null check, so it must not be null.
     */
    public static void share(final Activity activity, final SharePlatform platform, ShareData data,
                             final ShareListener listener) {
        UMImage image = null;
        // A null or empty URL falls back to the bitmap; with neither, image stays null and the
        // post goes out without a picture.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            image = new UMImage(activity, data.getImageUrl());
        } else if (data.getImage() != null) {
            image = new UMImage(activity, data.getImage());
        }
        UMServiceFactory.getUMSocialService(DESCRIPTOR).postShare(activity, platform.getMedia(),
                data.getTitle(), data.getContent(), image, data.getTargetUrl(), new SnsPostListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA media, int status) {
                        // Any status other than STATUS_OK is reported as a failure.
                        if (status == SnsPostListener.STATUS_OK) {
                            listener.onShareSuccess(activity, platform);
                        } else {
                            listener.onShareFailed(activity, platform);
                        }
                    }
                });
    }
}
