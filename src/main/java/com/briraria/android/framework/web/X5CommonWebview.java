/*
 * Configures a Tencent X5 web view when it is constructed and sends a page's file input through a
 * system chooser. The chooser is started by the fragment whose view tree contains this web view.
 * onShowFileChooser stores the page's callback in mFileCallback. onActivityResult, which the
 * hosting fragment must forward, hands the picked Uri to that callback once and then clears it.
 * Only one callback is pending at a time, and a newer request first answers the older one with
 * null.
 */
package com.briraria.android.framework.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Tencent X5 web view with JavaScript, DOM storage and local file pages on. A page's file input
 * opens a chooser from the fragment that holds this view; the fragment hands the result back
 * through onActivityResult.
 */
public class X5CommonWebview extends WebView {
    /**
     * Differs from CommonWebview's request code, so a fragment holding both views can tell the two
     * results apart.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x0fd;

    private ValueCallback<Uri[]> mFileCallback;

    public X5CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                Fragment host = hostFragment();
                // With no host fragment no chooser starts, and returning false tells the web view
                // the request was not handled; any stored callback is left as it is.
                if (host == null) {
                    return false;
                }
                // Answers a still-pending earlier request with null, which releases that input
                // before the new callback replaces it.
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = callback;
                try {
                    host.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the chooser intent, so the callback is dropped and false
                    // is returned; the web view then does not wait for a result.
                    mFileCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    /** The activity's fragment whose view holds this web view, so the chooser result comes back to it. */
    private Fragment hostFragment() {
        // Only a FragmentActivity exposes a support fragment manager, so any other context finds
        // no host.
        if (!(getContext() instanceof FragmentActivity)) {
            return null;
        }
        // Walks up from this view's parent for each fragment in the manager's list; the first
        // fragment whose root view is an ancestor is returned.
        for (Fragment f : ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments()) {
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p == f.getView()) {
                    return f;
                }
            }
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, and also results that arrive when nothing is pending.
        if (requestCode != REQUEST_FILE_CHOOSER || mFileCallback == null) {
            return;
        }
        // The callback gets one Uri, or null on cancel or empty data, and is cleared so it is
        // answered only once.
        mFileCallback.onReceiveValue(CommonWebview.chosen(resultCode, data));
        mFileCallback = null;
    }
}
