package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.widget.Toast;

public class EasyToast {
    /**
     * A short toast; a null message shows nothing.
     */
    public static void showToast(Context context, CharSequence msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
