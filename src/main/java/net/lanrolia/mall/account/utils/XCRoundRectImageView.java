/*
 * Clips the picture to a rounded rectangle the size of the view, rebuilt on each draw so that size
 * changes are followed.
 */
package net.lanrolia.mall.account.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
public class XCRoundRectImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 6 dp corner radius, for example 12 px at density 2.
        float radius = 6 * getResources().getDisplayMetrics().density;
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from applying to anything drawn on the canvas after
        // this view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
