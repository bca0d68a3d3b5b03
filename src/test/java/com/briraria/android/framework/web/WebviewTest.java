package com.briraria.android.framework.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    /** Holds one web view and hands activity results to it, as the app's web fragments do. */
    public static class Host extends Fragment {
        View web;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            web = getArguments().getBoolean("x5") ? new X5CommonWebview(getActivity()) : new CommonWebview(getActivity());
            FrameLayout root = new FrameLayout(getActivity());
            root.addView(web);
            return root;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (web instanceof CommonWebview) {
                ((CommonWebview) web).onActivityResult(requestCode, resultCode, data);
            } else {
                ((X5CommonWebview) web).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private static Host host(boolean x5) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        Bundle args = new Bundle();
        args.putBoolean("x5", x5);
        host.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        return host;
    }

    /** Opens the page's file chooser, picks a file, and returns what the page receives. */
    private static Uri[] chooseFile(Host host, WebView engine) {
        final Uri[][] got = {null};
        boolean shown = shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        assertTrue(shown);
        ShadowActivity activity = shadowOf((Activity) host.getActivity());
        Intent request = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        activity.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/7")));
        return got[0];
    }

    @Test
    public void callJsFunctionLoadsEscapedCallOnUiThread() {
        CommonWebview web = (CommonWebview) host(false).web;
        web.callJsFunction("onUploadSuccess", "it's a\\b\n%");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onUploadSuccess('it\\'s a\\\\b\\n%25')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void initEnablesScriptsAndFilesAndChooserResultReachesPage() {
        Host host = host(false);
        CommonWebview web = (CommonWebview) host.web;
        web.init(host);
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled()
                && web.getSettings().getAllowFileAccess());
        assertArrayEquals(new Uri[]{Uri.parse("content://files/7")}, chooseFile(host, web));
    }

    @Test
    public void x5ChooserStartsFromItsFragmentAndResultReachesPage() {
        Host host = host(true);
        X5CommonWebview web = (X5CommonWebview) host.web;
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertArrayEquals(new Uri[]{Uri.parse("content://files/7")}, chooseFile(host, (WebView) web.getView()));
    }
}
