/*
 * The cached advert lives in ShareUtil: image URL, link, show time and the server's update time.
 * onCreate shows the cached picture, sends the request, then starts a once-a-second countdown on
 * mHandler. A reply with a new update_time rewrites the cache and reloads the picture. The
 * countdown, the skip button and the picture tap share mDone, so only the first of them navigates,
 * and the one that does clears mHandler's pending ticks.
 */
package net.lanrolia.mall.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.utils.ShareUtil;
import net.lanrolia.mall.app.MainActivity;
import net.lanrolia.mall.common.http.MyHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start-up advert. It shows the advert kept from the last start at once, asks the server
 * for the current one and keeps it, counts down its time, and then goes on: type 1 (logged in)
 * to MainActivity, any other type to LoginActivity. A tap on the picture opens its link.
 */
public class AdvertisementActivity extends BaseActivity {
    private static final int DEFAULT_SECONDS = 3;

    private final Handler mHandler = new Handler();
    private int type;
    private int mSecondsLeft;
    private boolean mDone;
    private ImageView mIvAdvert;
    private TextView mTvSkip;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AdvertisementActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // A missing extra reads as 0, which goOn sends to LoginActivity.
        type = getIntent().getIntExtra("type", 0);
        mIvAdvert = (ImageView) findViewById(R.id.iv_advert);
        mTvSkip = (TextView) findViewById(R.id.tv_advert_skip);
        mIvAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = ShareUtil.getImageLink();
                // Nothing happens without a stored link. mDone stops a tap that comes after the
                // countdown has ended from opening a second screen.
                if (!TextUtils.isEmpty(link) && !mDone) {
                    mDone = true;
                    // Drops the pending tick so it cannot call goOn after this screen has handed
                    // over to the link page.
                    mHandler.removeCallbacksAndMessages(null);
                    AdvertisementLinkActivity.start(AdvertisementActivity.this, link, type);
                    finish();
                }
            }
        });
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        showAdvert();
        requestAdvert();
        // Read once here, so a show_time stored by a reply that arrives later does not change this
        // countdown. A null, zero or negative value falls back to DEFAULT_SECONDS.
        Integer seconds = ShareUtil.getImageTime();
        mSecondsLeft = seconds != null && seconds > 0 ? seconds : DEFAULT_SECONDS;
        tick();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_advertisement, container, false);
    }

    private void showAdvert() {
        String image = ShareUtil.getImageUrl();
        // With no cached image the view stays empty until a reply supplies one.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).centerCrop().into(mIvAdvert);
        }
    }

    private void requestAdvert() {
        new MyHttpRequest(this).get(UrlCenter.ADVERTISEMENT, null, new DataRequestListener<String>(String.class) {
            @Override
            public void onStart(Context context, String url) {
                enableProgress(false);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject advert = new JSONObject(data);
                    String updateTime = advert.optString("update_time");
                    // optString gives "" when update_time is missing. The cache is rewritten only
                    // when this value differs from the stored one, so an unchanged advert is not
                    // reloaded.
                    if (!updateTime.equals(ShareUtil.getUpImageTime())) {
                        ShareUtil.setImageUrl(advert.optString("image_url"));
                        ShareUtil.setImageLink(advert.optString("link"));
                        // show_time falls back to DEFAULT_SECONDS when it is absent or not a
                        // number.
                        ShareUtil.setImageTime(advert.optInt("show_time", DEFAULT_SECONDS));
                        ShareUtil.setUpImageTime(updateTime);
                        showAdvert();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void tick() {
        if (mDone) {
            return;
        }
        // Example with 3 seconds: the label shows 3, 2 and 1 a second apart, then the fourth call
        // sees 0 and goes on, about 3 seconds after onCreate.
        if (mSecondsLeft <= 0) {
            goOn();
            return;
        }
        mTvSkip.setText("跳过 " + mSecondsLeft);
        mSecondsLeft--;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void goOn() {
        if (mDone) {
            return;
        }
        mDone = true;
        // Clears any pending tick so that no later tick runs after finish.
        mHandler.removeCallbacksAndMessages(null);
        if (type == 1) {
            MainActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from running against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
