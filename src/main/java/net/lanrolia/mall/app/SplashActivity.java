/*
 * Decides the first screen at launch. onCreate reads the first-start flag, switches to full
 * screen, and either opens a project from the launching Uri or schedules routing on handler after
 * 1500 ms; onDestroy clears that handler. Auto-login runs as a chain. autoLogin posts a checksum
 * and time, its success passes the token's user id and mac key to setAccount, and setAccount
 * fetches the user, stores it with that key, and opens AdvertisementActivity with 1. Every failure
 * along the way opens it with 0.
 */
package net.lanrolia.mall.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.SLog;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.Account;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.ui.AdvertisementActivity;
import net.lanrolia.mall.app.storagemanager.SpDao;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen. A data Uri with a project id and an existing account opens CommentUrlActivity;
 * otherwise, after 1.5 s, it routes to the guide, auto-login or AdvertisementActivity.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Assigned only in initActivity; the local intent in onCreate shadows this field.
     */
    Intent intent;
    /**
     * Created during construction on the main thread, so posted runnables run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Read once in onCreate, so clearing the stored flag inside the delayed runnable does not
     * change this run's decision.
     */
    private boolean mIsFirstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        //判断是否是第一次开启应用
        mIsFirstStart = SpDao.isFirstTimeStartApp(this);

        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        Intent intent = getIntent();
        intent.getScheme();
        intent.getDataString();
        Uri uri = intent.getData();
        // Only a Uri string that contains "projectId=" opens the project. The text after its first
        // occurrence becomes the id; for example, "...?projectId=42" gives "42".
        if (uri != null && uri.toString().contains("projectId=") && canAutoLogin()) {
            // In this branch no delayed routing is scheduled and the splash is not finished, so it
            // stays beneath CommentUrlActivity.
            CommentUrlActivity.start(this, uri.toString().split("projectId=")[1]);
        } else {
            initActivity();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_splash, null);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the delayed routing from starting activities after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initActivity() {

        intent = new Intent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsFirstStart) {
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    //将引导页、开场广告页都设置为已开启
                    SpDao.setKeyFirstTimeStartApp(SplashActivity.this, false);
                    finish();
                } else if (canAutoLogin()) {
                    autoLogin();
                } else {
                    // Passes 0 here, while a successful login in setAccount passes 1; this path
                    // does not finish the splash.
                    AdvertisementActivity.start(SplashActivity.this, 0);
                }
            }
        }, 1500);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {

        // time is read once, so the checksum and current_time carry the same seconds value; the
        // log line below calls getTime again and may show a later value.
        String time = getTime();
        // The checksum is the MD5 of the MD5 of "haimi" + mac key + phone, with the seconds string
        // appended after the hash. For example, a time of "12" yields the hash text followed by
        // "12".
        String checksum = MD5Util.getMd5(MD5Util.getMd5("haimi" + AccountManager.getCurrentAccount().getMacKey() + AccountManager.getCurrentAccount().getPhone())) + time;

        Log.e("dfdfdfdf", "getTime():" + getTime() + "getphone:" + AccountManager.getCurrentAccount().getPhone());
        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("current_time", time);
            jobj.put("login_name", AccountManager.getCurrentAccount().getPhone());
            jobj.put("secret_key", checksum);


            request.post(UrlCenter.AUTOLOGIN, jobj, new DataRequestListener<TokenInfo>(TokenInfo.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onSuccess(TokenInfo tokenInfo) {
                    super.onSuccess(tokenInfo);
                    if (tokenInfo != null) {
                        AccountManager.updateTokenInfo(tokenInfo);
                        // The mac key from the token is passed on so setAccount can attach it to
                        // the fetched account.
                        setAccount(tokenInfo.getUser_id(), tokenInfo.getMacKey());
                    } else {
                        AdvertisementActivity.start(SplashActivity.this, 0);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Log.e("dfdfdfdf", strMsg);
                    AdvertisementActivity.start(SplashActivity.this, 0);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTime() {
        // Integer division drops the milliseconds; for example, 1999 ms gives "1".
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    /**
     * 判断是否自动登录
     *
     * @return
     */
    private boolean canAutoLogin() {
        // Only the presence of a stored account is checked; the token is not validated here.
        if (AccountManager.getCurrentAccount() == null) {
            SLog.e("nullnullnl");
            return false;
        } else {
            return true;
        }
    }

    private void setAccount(String userId, final String macKey) {
        Log.e("userId", userId);
        IHttpRequest request = new MyHttpRequest(this);
        // UrlCenter.USER is used as a format string, with userId filling its placeholder.
        String requestUrl = String.format(UrlCenter.USER, userId);
        request.get(requestUrl, null, new DataRequestListener<Account>(Account.class) {
            @Override
            public void onSuccess(Account account) {
                Log.e("accountaccount", account.toString());
                // The mac key from the token replaces any value the user response carried before
                // the account is stored.
                account.setMacKey(macKey);
                AccountManager.setCurrentAccount(account);
                EasyToast.showToast(SplashActivity.this, "登录成功");
                AdvertisementActivity.start(SplashActivity.this, 1);
                // Only this success path finishes the splash; the failure paths start
                // AdvertisementActivity and leave it open.
                finish();
            }

            @Override
            public void onStart(Context context, String url) {
                enableProgress(false);
                super.onStart(context, url);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                EasyToast.showToast(SplashActivity.this, strMsg);
                AdvertisementActivity.start(SplashActivity.this, 0);
            }
        });

    }

}
