/*
 * Immutable share content for ShareHelper. Each constructor fills exactly one of the two image
 * fields and leaves the other null. ShareHelper uses the URL when it is non-empty and otherwise
 * uses the bitmap.
 */
package com.pelrirex.youmengsharelib;

import android.graphics.Bitmap;

/**
 * 分享内容：标题、文字、图片（网址或位图）和点击后打开的链接
 */
public class ShareData {
    private final String title;
    private final String content;
    private final String imageUrl;
    private final Bitmap image;
    private final String targetUrl;

    /**
     * URL form: image stays null.
     */
    public ShareData(String title, String content, String imageUrl, String targetUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.image = null;
        this.targetUrl = targetUrl;
    }

    /**
     * Bitmap form: imageUrl stays null, so ShareHelper falls through to the bitmap.
     */
    public ShareData(String title, String content, Bitmap image, String targetUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = null;
        this.image = image;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
