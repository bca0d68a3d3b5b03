/*
 * Builds and launches a crop intent through a fluent setup. clipImage takes the Activity, the
 * setters store input, output, width and request code, and start sends the intent from the given
 * fragment. Paths become FileProvider content URIs on Android 7 and later, and file URIs before
 * that. The crop app writes the image to the output URI.
 */
package com.briraria.android.framework.picture.clipimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Crops a picture with the platform's crop action: the input file is cropped square and written
 * to the output file; the result comes back to the fragment under the request code.
 */
public class PhotoActionHelper {
    private final Activity mActivity;
    private String mInput;
    private String mOutput;
    private int mMaxOutputWidth;
    /**
     * Stays 0 when requestCode is never called.
     */
    private int mRequestCode;

    private PhotoActionHelper(Activity activity) {
        mActivity = activity;
    }

    public static PhotoActionHelper clipImage(Activity activity) {
        return new PhotoActionHelper(activity);
    }

    public PhotoActionHelper input(String srcPath) {
        mInput = srcPath;
        return this;
    }

    public PhotoActionHelper output(String outPath) {
        mOutput = outPath;
        return this;
    }

    /** 0 leaves the width as cropped. */
    public PhotoActionHelper maxOutputWidth(int maxWidth) {
        mMaxOutputWidth = maxWidth;
        return this;
    }

    public PhotoActionHelper requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void start(Fragment fragment) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Another app reads the input URI and writes the output URI, which is why both grant flags
        // are added below.
        intent.setDataAndType(uri(mActivity, mInput), "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(mActivity, mOutput));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An aspect of 1:1 asks for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (mMaxOutputWidth > 0) {
            // For example, 640 asks for a 640 by 640 result. A value of 0 or less leaves out both
            // extras.
            intent.putExtra("outputX", mMaxOutputWidth);
            intent.putExtra("outputY", mMaxOutputWidth);
        }
        // false keeps the bitmap out of the result Intent, so the image is read from the output
        // path instead.
        intent.putExtra("return-data", false);
        // Started from the fragment so that the fragment's onActivityResult receives this request
        // code.
        fragment.startActivityForResult(intent, mRequestCode);
    }

    /**
     * input and output must be set before start: a null path makes new File throw
     * NullPointerException.
     */
    private static Uri uri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared in the manifest, and the file must be inside that provider's configured
            // paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
