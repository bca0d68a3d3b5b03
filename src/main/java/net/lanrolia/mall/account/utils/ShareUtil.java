/*
 * Static getters and setters over one preference file named by SP_FILENAME, holding a boolean
 * flag, an image URL, an integer image time, an image link and an update-time string. Every call
 * fetches the application context from MyApplication, so these methods need no Context argument
 * but depend on that context being available.
 */
package net.lanrolia.mall.account.utils;

import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import net.lanrolia.mall.app.MyApplication;

public class ShareUtil {
    /**
     * getSimpleName yields "ShareUtil", so renaming this class changes the file name and earlier
     * saved values would no longer be found.
     */
    private static final String SP_FILENAME = ShareUtil.class.getSimpleName();



    /**
     * Returns a boxed Boolean, so callers that unbox it should allow for whatever
     * SharePreferenceUtil returns when the key was never saved.
     */
    public static Boolean getIsOne() {
        return SharePreferenceUtil.getBoolean(MyApplication.getAppContext(), SP_FILENAME, "isOne");
    }
    public static void setIsOne(Boolean isOne) {
        SharePreferenceUtil.saveBoolean(MyApplication.getAppContext(), SP_FILENAME, "isOne", isOne);
    }

    public static String getImageUrl() {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME, "imageUrl");
    }
    public static void setImageUrl(String url) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME, "imageUrl", url);
    }
    public static Integer getImageTime() {
        return SharePreferenceUtil.getInt(MyApplication.getAppContext(), SP_FILENAME, "imageTime");
    }
    public static void setImageTime(Integer seconds) {
        SharePreferenceUtil.saveInt(MyApplication.getAppContext(), SP_FILENAME, "imageTime", seconds);
    }
    public static String getImageLink() {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME, "imageLink");
    }
    public static void setImageLink(String link) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME, "imageLink", link);
    }

    /**
     * The key string is "imageUpImageTime", which differs from the method name; the value is
     * stored and returned as a string without parsing.
     */
    public static String getUpImageTime() {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME, "imageUpImageTime");
    }
    public static void setUpImageTime(String updateTime) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME, "imageUpImageTime", updateTime);
    }


}
