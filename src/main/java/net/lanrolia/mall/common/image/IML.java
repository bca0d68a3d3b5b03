/*
 * Loads a remote image into an ImageView with Glide, or only logs a debug line when the URL is
 * null or empty. The two methods differ only in the scale mode they use.
 */
package net.lanrolia.mall.common.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class IML {
    public static void load(Context context, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("IML", "load url 为空");
        } else {
            // centerCrop fills the whole view and trims whatever overflows, while loadDetail's
            // fitCenter keeps the whole image visible.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }

    public static void loadDetail(Context context, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("IML", "load url 为空");
        } else {
            Glide.with(context).load(url).fitCenter().into(imageView);
        }
    }
}
