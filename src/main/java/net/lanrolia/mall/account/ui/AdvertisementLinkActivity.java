/*
 * Shows a link in a web fragment under a titled toolbar. On leaving, it sends the user to either
 * the main screen or the login screen. Callers launch it through start, which puts the link and a
 * type flag into the intent. onCreate reads both back, builds the fragment from the link and adds
 * it to the advWebview container. The toolbar back button and the hardware back key follow the
 * same rule: type 1 opens the main screen, any other value opens login, and the activity then
 * finishes.
 */
package net.lanrolia.mall.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.app.MainActivity;
import net.lanrolia.mall.common.web.CommonWebviewFragment;

public class AdvertisementLinkActivity extends BaseActivity {

    private CommonWebviewFragment mWebviewFragment;

     int type;       //为1时返回主页，否则返回登录页


    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolsBar();
        link = getIntent().getStringExtra("link");
        // A missing extra defaults to 0, so a caller that never set type is sent to login.
        type = getIntent().getIntExtra("type", 0);
        mWebviewFragment = CommonWebviewFragment.newInstance(link);
        getSupportFragmentManager().beginTransaction().add(R.id.advWebview, mWebviewFragment).commit();
    }

    private void initToolsBar() {
        setTitle("详情");
        // The listener reads type only when clicked, so building the toolbar before type is read
        // in onCreate is harmless.
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1)
                    MainActivity.start(AdvertisementLinkActivity.this);
                else
                    LoginActivity.start(AdvertisementLinkActivity.this);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1)
                MainActivity.start(AdvertisementLinkActivity.this);
            else
                LoginActivity.start(AdvertisementLinkActivity.this);
            finish();
            // Returning true consumes the back key, so super.onKeyDown does not also act on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_advertisement_link, null);
    }



    public static void start(Activity activity, String link,int type) {
        Intent intent = new Intent(activity, AdvertisementLinkActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("type", type);

        activity.startActivity(intent);
    }
}
