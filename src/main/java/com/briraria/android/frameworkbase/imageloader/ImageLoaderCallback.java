/*
 * Reports the result of an image load: the loaded bitmap, or a failure.
 */
package com.briraria.android.frameworkbase.imageloader;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {
    public void onSuccess(Bitmap bitmap);
    public void onFailure();
}
