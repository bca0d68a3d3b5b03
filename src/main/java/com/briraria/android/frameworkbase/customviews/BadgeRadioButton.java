package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

/**
 * A RadioButton whose check by the user can be stopped by an OnInterruptCheckedListener.
 */
public class BadgeRadioButton extends AppCompatRadioButton {
    private OnInterruptCheckedListener mInterruptListener;

    public BadgeRadioButton(Context context) {
        super(context);
    }

    public void setOnInterruptCheckedListener(OnInterruptCheckedListener listener) {
        mInterruptListener = listener;
    }

    @Override
    public void toggle() {
        if (mInterruptListener != null && mInterruptListener.onInterruptChecked(this, !isChecked())) {
            return;
        }
        super.toggle();
    }

    public interface OnInterruptCheckedListener {
        /**
         * Returns true to keep the button as it is.
         */
        boolean onInterruptChecked(View buttonView, boolean isChecked);
    }
}
