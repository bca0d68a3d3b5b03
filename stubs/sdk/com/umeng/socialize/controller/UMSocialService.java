// Stand-in for the Umeng social SDK's share service (the social platforms are outside services).
// It records every share (platform, title, content, image, target URL) in a list a test reads with
// getTestShares(), and reports each one done (STATUS_OK) on the main thread, as the platform's
// app does when the user comes back from it.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    /** One share as the platform received it. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String content;
        public final UMImage image;
        public final String targetUrl;

        Share(SHARE_MEDIA platform, String title, String content, UMImage image, String targetUrl) {
            this.platform = platform;
            this.title = title;
            this.content = content;
            this.image = image;
            this.targetUrl = targetUrl;
        }
    }

    private static final List<Share> SHARES = new ArrayList<>();
    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void postShare(Activity activity, final SHARE_MEDIA platform, String title, String content,
                          UMImage image, String targetUrl, final SnsPostListener listener) {
        synchronized (SHARES) {
            SHARES.add(new Share(platform, title, content, image, targetUrl));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, SnsPostListener.STATUS_OK);
            }
        });
    }

    /** Test hook: the shares made so far, oldest first. */
    public static List<Share> getTestShares() {
        synchronized (SHARES) {
            return new ArrayList<>(SHARES);
        }
    }

    /** Test hook: forgets the recorded shares. */
    public static void clearTestShares() {
        synchronized (SHARES) {
            SHARES.clear();
        }
    }
}
