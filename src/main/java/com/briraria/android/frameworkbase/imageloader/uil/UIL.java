/*
 * Implements the image-loader interface on top of the Universal Image Loader singleton. The static
 * init must run before any start, because it configures the global ImageLoader and builds the
 * default display options. Every instance shares those options through the static mDefOption. Each
 * request is then built per instance with load and into, and run by start, which hands the uri as
 * a string, the target view and the shared options to displayImage.
 */
package com.briraria.android.frameworkbase.imageloader.uil;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.briraria.android.frameworkbase.imageloader.IImageLoader;
import com.briraria.android.frameworkbase.imageloader.ImageLoaderCallback;

/**
 * 使用UIL加载图片
 */
public class UIL implements IImageLoader{
    private Context         mContext;               // 使用UIL的时候需要的上下文
    private Uri             mUri;
    private ImageView       mImageView;
    private ImageLoaderCallback mCallback;          // UIL没有回调，所以没有用到
    /**
     * Static and set only by init; until init runs it is null, and start passes null options to
     * displayImage.
     */
    private static DisplayImageOptions mDefOption;

    public UIL(Context context){
        this.mContext = context;
    }

    @Override
    public IImageLoader load(Uri uri) {
        this.mUri = uri;
        return this;
    }

    @Override
    public IImageLoader into(ImageView imageView) {
        this.mImageView = imageView;
        return this;
    }

    @Override
    public IImageLoader callback(ImageLoaderCallback callback) {
        this.mCallback = callback;
        return this;
    }

    // 未实现，只打印日志
    @Override
    public IImageLoader skipMemory(boolean skip) {
        Log.w("UIL", "skipMemory");
        return null;
    }

    @Override
    public IImageLoader asGif(boolean asGif) {
        return null;
    }

    @Override
    public IImageLoader resize(boolean dynamic, int w, int h) {
        return null;
    }

    @Override
    public void clear() {
        Log.w("UIL", "clear");
    }

    @Override
    public void start() {
        // TODO: 在这里需要处理 callback
        // TODO：需要对显示的图片进行缩放处理
        ImageLoader.getInstance().displayImage(mUri.toString(), mImageView, mDefOption);
    }

    public static void init(Context context){
        // Configures the global ImageLoader first, then stores the default options used by every
        // later start.
        initImageLoader(context);
        mDefOption = UILImageOptionFactory.createImageOption(1);
    }

    /**
     * 初始化图片加载队列
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // The thread priority works out to 5 - 2 = 3, below normal, and the disk cache limit to 20
        // × 1024 × 1024 = 20,971,520 bytes. LIFO means the most recently queued image is fetched
        // first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                // 设置缓存线程的!!优先级!!
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 设置不将相同的相同图片的原图和缩略图都添加到内存，默认只保存缩略图
                .denyCacheImageMultipleSizesInMemory()
                // 设置磁盘缓存文件名称，这里用的是MD5加密
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                // 设置图片最大的缓存图片大小byte(20M)
                .diskCacheSize(20 * 1024 * 1024)
                // 设置缓存图片网络URL的延迟处理顺序。
                .tasksProcessingOrder(QueueProcessingType.LIFO);
        // 直接从config中初始化UIL的队列
        ImageLoader.getInstance().init(builder.build());
    }
}
