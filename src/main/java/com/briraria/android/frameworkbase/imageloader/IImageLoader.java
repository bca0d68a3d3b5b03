/*
 * Defines a fluent image-loading request: chained calls set the source uri, target view, callback
 * and options, and start runs the load.
 */
package com.briraria.android.frameworkbase.imageloader;

import android.net.Uri;
import android.widget.ImageView;

public interface IImageLoader {

    public IImageLoader load(Uri uri);
    public IImageLoader into(ImageView imageView);
    public IImageLoader callback(ImageLoaderCallback callback);
    public IImageLoader skipMemory(boolean skip);
    public IImageLoader asGif(boolean asGif);
    public IImageLoader resize(boolean dynamic, int w, int h);
    public void start();
    public void clear();
}
