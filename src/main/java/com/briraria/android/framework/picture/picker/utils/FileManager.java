package com.briraria.android.framework.picture.picker.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's own folders for pictures and the web page cache: in the app's external files
 * folder when there is one, else in its files folder (the FileProvider paths cover both).
 * Each folder is made when asked for.
 */
public class FileManager {

    /** Picture folder, without a trailing separator. */
    public static String getImagePath(Context context) {
        return dir(context, Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /** Web cache folder, with a trailing separator. */
    public static String getWebCachePath(Context context) {
        return dir(context, "web_cache").getAbsolutePath() + File.separator;
    }

    private static File dir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir;
    }
}
