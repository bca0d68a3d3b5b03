package net.lanrolia.mall.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.common.web.CommonWebviewFragment;

/**
 * Hosts a web page with the toolbar hidden. The "url" extra is shown in a CommonWebviewFragment
 * placed in R.id.ActivityWebview, which is inflated from activity_communnity_ac in createDataView.
 */
public class CommunnityAcActivity extends BaseActivity {
    /**
     * Holds the most recently created instance while it lives. It is reassigned on every onCreate
     * and cleared when that instance is destroyed.
     */
    public static Activity CommunnityAcActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        CommunnityAcActivity=this;

        // Only start sets "url". Launching this activity any other way leaves url null.
        String url = getIntent().getStringExtra("url");
        Log.e("urlurl", url);
        // A recreated activity gets its web fragment back from the saved state.
        if (savedInstanceState == null) {
            CommonWebviewFragment mWebviewFragment = CommonWebviewFragment.newInstance(url);
            getSupportFragmentManager().beginTransaction().add(R.id.ActivityWebview, mWebviewFragment).commit();
        }
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_communnity_ac, null);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, CommunnityAcActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CommunnityAcActivity == this) CommunnityAcActivity = null;
    }
}
