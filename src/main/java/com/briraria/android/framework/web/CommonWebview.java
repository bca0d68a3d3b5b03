package com.briraria.android.framework.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * android.webkit web view with JavaScript, DOM storage and local file pages on. A page's file
 * input opens a chooser from the host fragment; the fragment hands the result back through
 * onActivityResult.
 */
public class CommonWebview extends WebView {
    public static final int REQUEST_FILE_CHOOSER = 0x0fc;

    private Fragment mFragment;
    private ValueCallback<Uri[]> mFileCallback;

    public CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(Fragment fragment) {
        mFragment = fragment;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = callback;
                try {
                    mFragment.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    mFileCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Runs javascript:fn('arg') on the UI thread; the argument is escaped for a single-quoted
     * JavaScript string, and '%' as %25 because a javascript: URL is percent-decoded before it runs.
     */
    public void callJsFunction(String fn, String arg) {
        final String url = "javascript:" + fn + "('" + escape(arg) + "')";
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("%", "%25").replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFileCallback == null) {
            return;
        }
        mFileCallback.onReceiveValue(chosen(resultCode, data));
        mFileCallback = null;
    }

    /** The picked file, or null when the chooser was cancelled. */
    static Uri[] chosen(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return new Uri[]{data.getData()};
    }
}
