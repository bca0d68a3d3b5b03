/*
 * Fills itself from a layout when it is built, then keeps that layout's left row, right row and
 * title. Every button passes through add, which sets its listener and appends it to one side's
 * LinearLayout at its own width and the bar's full height. On each side, buttons follow the order
 * they were added in. Buttons are never removed here.
 */
package com.briraria.android.baseuicomponent.toolbar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;

/**
 * The bar at the top of every BaseActivity: buttons added on the left and right, the title in the
 * middle.
 */
public class CustomToolbar extends RelativeLayout {
    private final LinearLayout mLeft;
    private final LinearLayout mRight;
    private final TextView mTitle;

    /**
     * Only the XML constructor exists, so the bar is always inflated from a layout, as
     * BaseActivity finds it.
     */
    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view first makes the rows and title findable in the lines below.
        LayoutInflater.from(context).inflate(R.layout.fw_toolbar, this, true);
        mLeft = (LinearLayout) findViewById(R.id.fw_toolbar_left);
        mRight = (LinearLayout) findViewById(R.id.fw_toolbar_right);
        mTitle = (TextView) findViewById(R.id.fw_toolbar_title);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public ImageButton addLeftImageButton(@DrawableRes int icon, View.OnClickListener listener) {
        // No attributes are given, so the borderless style alone sets its look.
        ImageButton btn = new ImageButton(getContext(), null, android.R.attr.borderlessButtonStyle);
        btn.setImageResource(icon);
        return add(mLeft, btn, listener);
    }

    public Button addLeftButton(CharSequence text, View.OnClickListener listener) {
        return add(mLeft, textButton(text), listener);
    }

    public Button addRightButton(CharSequence text, View.OnClickListener listener) {
        return add(mRight, textButton(text), listener);
    }

    private Button textButton(CharSequence text) {
        Button btn = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        btn.setText(text);
        // Text buttons are always opaque white, whatever the theme.
        btn.setTextColor(0xFFFFFFFF);
        return btn;
    }

    /**
     * Returns the button as its own type, so callers of the add methods keep the specific type.
     */
    private <V extends View> V add(LinearLayout side, V btn, View.OnClickListener listener) {
        btn.setOnClickListener(listener);
        side.addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return btn;
    }
}
