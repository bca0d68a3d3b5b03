/*
 * Loads an image URL into an ImageView with Glide, center-crops it, then draws it through a shader
 * into a circle or a rounded rectangle. Round takes its radius in pixels, and a negative value
 * selects the circle.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide loads with round shapes: a circle, or a rectangle with rounded corners.
 */
public class GlideHelper {

    public static void loadImageWithRound(Context context, ImageView imageView, String url) {
        // The crop runs before Round, so the bitmap already has the target size; the -1 asks for a
        // circle.
        Glide.with(context).load(url).transform(new CenterCrop(context), new Round(context, -1)).into(imageView);
    }

    /** The corner radius is in dp. */
    public static void loadImageWithRoundRect(Context context, ImageView imageView, String url, int radius) {
        // Converts dp to px with the display density, so 8 dp at density 2 becomes 16 px.
        float px = radius * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url).transform(new CenterCrop(context), new Round(context, px)).into(imageView);
    }

    /** Rounds the corners by the radius in px; a negative radius cuts the middle square to a circle. */
    private static class Round extends BitmapTransformation {
        private final float mRadius;

        Round(Context context, float radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
            int w = src.getWidth();
            int h = src.getHeight();
            float r = mRadius;
            Matrix shift = new Matrix();
            // For the circle, shifts the shader so the centred square of side min(w, h) sits at
            // the origin. For example, a 300x200 source moves left by 50, and the output is
            // 200x200 with radius 100.
            if (mRadius < 0) {
                shift.setTranslate(-(w - Math.min(w, h)) / 2f, -(h - Math.min(w, h)) / 2f);
                w = h = Math.min(w, h);
                r = w / 2f;
            }
            // Takes a bitmap of this size from Glide's pool when one is free, else allocates one;
            // ARGB_8888 has the alpha needed outside the round shape.
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (out == null) {
                out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            // CLAMP plus the shift matrix map the source pixels into the output, and only the
            // round rect drawn below is painted from them.
            BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shift);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return out;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so Glide caches each radius separately.
            return "GlideHelper.Round" + mRadius;
        }
    }
}
