package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose compound drawables can also be set by resource id.
 */
public class DResizableTextView extends AppCompatTextView {

    public DResizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the drawables at their own size from resource ids; -1 leaves a side empty.
     */
    public void setCompoundDrawables(int left, int top, int right, int bottom) {
        setCompoundDrawablesWithIntrinsicBounds(Math.max(left, 0), Math.max(top, 0),
                Math.max(right, 0), Math.max(bottom, 0));
    }
}
