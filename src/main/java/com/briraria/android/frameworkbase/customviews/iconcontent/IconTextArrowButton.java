/*
 * Inflates a fixed row layout into this LinearLayout and copies the XML android:text into the left
 * label. It keeps the sub-text view so setSubText can change it later.
 */
package com.briraria.android.frameworkbase.customviews.iconcontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;

/**
 * A clickable form row: its android:text on the left, a sub-text and an arrow on the right.
 */
public class IconTextArrowButton extends LinearLayout {
    private final TextView mSubText;

    public IconTextArrowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fw_icon_text_arrow_button, this, true);
        mSubText = (TextView) findViewById(R.id.fw_itab_sub_text);
        // Reads only android:text from the XML attributes; recycling the TypedArray afterwards
        // returns it to the shared pool.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.fw_itab_text)).setText(a.getText(0));
        a.recycle();
    }

    public void setSubText(CharSequence text) {
        mSubText.setText(text);
    }
}
