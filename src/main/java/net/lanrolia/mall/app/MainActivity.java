/*
 * The activity registers on the EventBus and then asks NativeWebService for the cached web home.
 * The UrlMessage sent in reply is what creates the CommonWebviewFragment. Later ColorSetEntity
 * events recolour the status bar. Both subscribers run on the main thread, and registration lasts
 * from onCreate to onDestroy.
 */
package net.lanrolia.mall.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.common.web.CommonWebviewFragment;
import net.lanrolia.mall.common.web.cache.NativeWebService;
import net.lanrolia.mall.common.web.cache.UrlMessage;
import net.lanrolia.mall.entity.ColorSetEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen after login: the app's web home from the local web bundle, which
 * NativeWebService unpacks and announces as a UrlMessage. The page's setStatusBar colours the
 * status bar.
 */
public class MainActivity extends BaseActivity {

    private CommonWebviewFragment mWebviewFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; started from an Activity, the new screen joins that activity's
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Registered before the request so that a UrlMessage sent in reply can reach onUrlMessage.
        EventBus.getDefault().register(this);
        NativeWebService.requestCacheUrl(this);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUrlMessage(UrlMessage message) {
        // Only the first UrlMessage builds the fragment; later ones are ignored, so the page is
        // not loaded again.
        if (mWebviewFragment == null) {
            mWebviewFragment = CommonWebviewFragment.newInstance(message.url);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_webview, mWebviewFragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorSet(ColorSetEntity color) {
        // setStatusBarColor exists from Lollipop on; older systems keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // color.from must be a string that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value makes it throw IllegalArgumentException.
            getWindow().setStatusBarColor(Color.parseColor(color.from));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
