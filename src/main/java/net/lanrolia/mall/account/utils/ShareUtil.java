package net.lanrolia.mall.account.utils;

import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import net.lanrolia.mall.app.MyApplication;

/**
 * Static accessors for single values kept in one SharedPreferences file. Each key is stored
 * exactly as written here.
 */
public class ShareUtil {
    /**
     * The file name is this class's simple name. Renaming the class changes the file, so values
     * saved earlier would no longer be read.
     */
    private static final String SP_FILENAME_ACCOUNT = ShareUtil.class.getSimpleName();



    public static Boolean getIsOne() {
        return SharePreferenceUtil.getBoolean(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "isOne");
    }
    public static void setIsIsOne(Boolean string) {
        SharePreferenceUtil.saveBoolean(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "isOne", string);
    }

    public static String getImageUrl() {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageUrl");
    }
    public static void setImageUrl(String string) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageUrl", string);
    }
    /**
     * imageTime is stored as an int, unlike the time under "imageUpImageTime", which is a String.
     */
    public static Integer getImageTime() {
        return SharePreferenceUtil.getInt(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageTime");
    }
    public static void setImageTime(Integer integer) {
        SharePreferenceUtil.saveInt(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageTime", integer);
    }
    public static String getImageLink() {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageLink");
    }
    public static void setImageLink(String string) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageLink", string);
    }

    public static String getUpImageTime() {
        // The key is "imageUpImageTime". Readers and writers of this value must use the same key.
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageUpImageTime");
    }
    public static void setUpImageTime(String string) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, "imageUpImageTime", string);
    }


}
