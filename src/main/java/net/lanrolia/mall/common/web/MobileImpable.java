/*
 * Declares the native operations a web page can call from script: navigation, upload pickers,
 * toasts, date picking, sharing, payment, login, status bar control and token lookup. Methods
 * marked @JavascriptInterface are the ones meant to be reachable from script. Extending
 * ActivityResultTransferable lets a host hand activity results to an implementation, as the web
 * fragment does for each value in its interface map.
 */
package net.lanrolia.mall.common.web;

import android.webkit.JavascriptInterface;

import com.briraria.android.framework.web.ActivityResultTransferable;

/**
 *  供网页通过 js 调用的本地接口
 */

public interface MobileImpable extends ActivityResultTransferable {

    @JavascriptInterface
    public void navigateToActivity(String param);

    @JavascriptInterface
    public void chooseUpload(String chooseUpload);

    @JavascriptInterface
    public void goUploadImage(int type);

    @JavascriptInterface
    public void goUploadVedio();

    @JavascriptInterface
    public void goUploadAudio();

    @JavascriptInterface
    public void goCommunity();

    @JavascriptInterface
    public void uploadImage(String params);

    @JavascriptInterface
    public void getFilePath();

    @JavascriptInterface
    public void showToast(String params);

    @JavascriptInterface
    public void tocleanCache();

    @JavascriptInterface
    public void datePicker(String params);

    @JavascriptInterface
    public void logOut();

    @JavascriptInterface
    public void navigateToMessage();

    @JavascriptInterface
    public void scanQrCode();

    /**
     * Returns a value straight to the calling script, unlike most members here, which only trigger
     * native work.
     */
    @JavascriptInterface
    public int getVersionCode();

    @JavascriptInterface
    public boolean netIsAvalible();

    @JavascriptInterface
    public void hideTabBar();

    @JavascriptInterface
    public void showTabBar();

    @JavascriptInterface
    public void shareWithTitle(String title, String desc, String picUrl, String msgUrl, int platType);

    @JavascriptInterface
    public void pay(int i, String oder);

    @JavascriptInterface
    public void login();

    @JavascriptInterface
    public void countUnreadMessage(String message);

    @JavascriptInterface
    public void setStatusBar(String config);

    public void share(String title, String desc, String picUrl, String msgUrl);

    @JavascriptInterface
    public void backProject();

    @JavascriptInterface
    public void closeActivity();

    /**
     * Also unmarked, unlike backProject and closeActivity.
     */
    public void back();


    @JavascriptInterface
    public String getTokenInfo();
}
