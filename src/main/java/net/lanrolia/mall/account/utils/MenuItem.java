/*
 * Builds a menu row in code instead of from a layout: the icon, label and arrow are added left to
 * right in a horizontal, vertically centred LinearLayout. The label's weight takes the spare
 * width, which pushes the arrow to the right edge. Sizes are given in dp and turned into pixels by
 * dp.
 */
package net.lanrolia.mall.account.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the "mine" menu: an icon, a label and an arrow; the whole row is clickable.
 */
public class MenuItem extends LinearLayout {
    private ImageView mIcon;
    private TextView mText;

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = dp(15);
        setPadding(pad, 0, pad, 0);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(dp(22), dp(22)));
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#333333"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the label fill whatever width the icon and arrow leave.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = dp(10);
        addView(mText, textParams);
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#999999"));
        addView(arrow);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 1.5, dp(15) is (int)(22.5 + 0.5) = 23.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMenuText(String text) {
        mText.setText(text);
    }

    /**
     * Sets the row's icon.
     */
    public void setMenuIcon(@DrawableRes int icon) {
        mIcon.setImageResource(icon);
    }

    /**
     * GONE also frees the row's space in its parent.
     */
    public void setViewHide() {
        setVisibility(View.GONE);
    }
}
