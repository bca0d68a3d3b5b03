/*
 * Lists the share targets, each pairing a display name with its Umeng SHARE_MEDIA, which
 * ShareHelper reads through the package-private getMedia. The icon id is the only field that can
 * change.
 */
package com.pelrirex.youmengsharelib;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台：名称、图标（0 表示无图标）和对应的友盟平台
 */
public enum SharePlatform {
    QQ("QQ", SHARE_MEDIA.QQ),
    QZONE("QQ空间", SHARE_MEDIA.QZONE),
    WECHAT("微信", SHARE_MEDIA.WEIXIN),
    WECHATMOMENTS("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE),
    SINAWEIBO("新浪微博", SHARE_MEDIA.SINA),
    SMS("短信", SHARE_MEDIA.SMS);

    private final String name;
    private final SHARE_MEDIA media;
    /**
     * Starts at 0. Enum constants are single shared instances, so a value set here is seen by
     * every caller.
     */
    private int drawableId;

    SharePlatform(String name, SHARE_MEDIA media) {
        this.name = name;
        this.media = media;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    SHARE_MEDIA getMedia() {
        return media;
    }
}
