package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A text field of the framework's form rows.
 */
public class IconTextArrowEditText extends AppCompatEditText {

    public IconTextArrowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
