/*
 * Opens a page URL in a CommonWebviewFragment and keeps the toolbar title in step with it. The
 * first title comes from the intent. After that, each LiveBroadEntity event posted on the EventBus
 * replaces it on the main thread. The activity stays registered with the bus from onCreate until
 * onDestroy, so only a live instance receives title events.
 */
package net.lanrolia.mall.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.common.web.CommonWebviewFragment;
import net.lanrolia.mall.entity.LiveBroadEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a live-site page; its title follows the title that the page reports.
 */
public class LiveBroadcastUrlActivity extends BaseActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, LiveBroadcastUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the caller's title until the page reports its own.
        setTitle(getIntent().getStringExtra("title"));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered before the fragment is added, so title events posted once the page loads can
        // reach onLiveBroad.
        EventBus.getDefault().register(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_live_webview,
                CommonWebviewFragment.newInstance(getIntent().getStringExtra("url"))).commit();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_live_broadcast, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveBroad(LiveBroadEntity entity) {
        setTitle(entity.title);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the bus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
