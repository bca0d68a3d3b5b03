/*
 * Shows a centred indeterminate spinner in a dialog the user cannot cancel; the caller must
 * dismiss it when the request ends.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a request is under way.
 */
public class ProgressFragment extends DialogFragment {
    /**
     * Fragment tag used on show, the same for every instance.
     */
    private static final String TAG = "ProgressFragment";

    public ProgressFragment() {
        // Back presses and outside touches do not close the dialog, so only dismiss removes it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code, as a FrameLayout centring a wrap-sized ProgressBar, so no layout resource
        // is needed.
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * Shows the dialog unless it is already added, so a reused instance never stacks.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, TAG);
        }
    }
}
