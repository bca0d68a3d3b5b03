/*
 * Hosts a web page full screen. start() puts the URL into the intent, and onCreate hides the
 * toolbar, reads the URL back and adds an X5CommonWebviewFragment for it into R.id.flytWebview.
 */
package net.lanrolia.mall.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;

public class CommonWebViewActivity extends BaseActivity {

    /**
     * Intent extra key that start() writes and onCreate reads, so the two must match.
     */
    private static final String EXTRA_URL = "extra_url";

    private String mUrl;

    private X5CommonWebviewFragment mWebviewFragment;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, CommonWebViewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_common_webview, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Null when the activity is launched without start(), and that null is passed on to the
        // fragment.
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        Log.e("webdebug","   mUrl  = "+mUrl);
        mWebviewFragment = X5CommonWebviewFragment.newInstance(mUrl);
        getSupportFragmentManager().beginTransaction().add(R.id.flytWebview, mWebviewFragment).commit();
    }
}
