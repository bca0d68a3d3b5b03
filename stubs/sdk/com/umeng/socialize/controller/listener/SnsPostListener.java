// Stand-in for the Umeng social SDK's SnsPostListener: told how a share ended.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface SnsPostListener {
    int STATUS_OK = 200;

    void onComplete(SHARE_MEDIA platform, int status);
}
