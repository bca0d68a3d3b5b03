package com.briraria.android.frameworkbase.imageloader;

import android.content.Context;
import android.net.Uri;

import com.briraria.android.frameworkbase.imageloader.uil.UIL;

/**
 * Entry to the framework's loader: ImageLoader.with(ctx).load(url).into(view).start().
 * Hands on to UIL, set up on first use.
 */
public class ImageLoader {
    private final IImageLoader mLoader;

    private ImageLoader(Context context) {
        mLoader = new UIL(context);
    }

    public static ImageLoader with(Context context) {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            UIL.init(context.getApplicationContext());
        }
        return new ImageLoader(context);
    }

    public IImageLoader load(String url) {
        return mLoader.load(Uri.parse(url));
    }
}
