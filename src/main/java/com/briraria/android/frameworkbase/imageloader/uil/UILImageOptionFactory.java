package com.briraria.android.frameworkbase.imageloader.uil;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * UIL display options by type. 1 is the default set: cached in memory and on disk, EXIF
 * rotation applied, RGB_565 bitmaps. Other types get UIL's plain options.
 */
public class UILImageOptionFactory {

    public static DisplayImageOptions createImageOption(int type) {
        if (type != 1) {
            return DisplayImageOptions.createSimple();
        }
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
