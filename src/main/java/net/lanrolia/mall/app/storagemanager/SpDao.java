/*
 * Static accessors over the sp_common shared-preferences file for a first-launch flag and a stored
 * web URL. Each call hands its Context straight to SharePreferenceUtil, and the class itself keeps
 * no state.
 */
package net.lanrolia.mall.app.storagemanager;

import android.content.Context;

import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

/**
 * SharePreference 存储管理类.
 */
public class SpDao {


    private static final String SP_FILENAME_COMMON = "sp_common";

    private static final String KEY_FIRST_TIME_START_APP = "key_first_start_app";

    /**
     * The key string happens to be a file URL, but here it serves only as the preference key under
     * which the URL is saved.
     */
    private static final String KEY_WEB_URL="file:///android_asset/www/index.html";


    private static final String KEY_LOGIN="key_login";

    public static boolean isFirstTimeStartApp(Context context) {
        // The default is true, so a fresh install reports a first launch until
        // setKeyFirstTimeStartApp stores false.
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_FIRST_TIME_START_APP, true);
    }

    public static void setKeyFirstTimeStartApp(Context context, boolean isFirstTime) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_FIRST_TIME_START_APP, isFirstTime);
    }

    public static String getWebCacheUrl(Context context) {
        return SharePreferenceUtil.getString(context, SP_FILENAME_COMMON, KEY_WEB_URL);
    }

    public static void setWebCacheUrl(Context context,String url) {
        SharePreferenceUtil.saveString(context, SP_FILENAME_COMMON, KEY_WEB_URL,url);
    }

}
