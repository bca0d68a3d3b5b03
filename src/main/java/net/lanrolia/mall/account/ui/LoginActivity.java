/*
 * Signs a user in by phone number and SMS code, or automatically with the stored account, then
 * loads the user's profile and opens the main screen. onCreate calls tryAutoLogin, which posts a
 * signed request when an account is stored. Otherwise the user enters a phone number, asks for a
 * code with getCode, which starts a 90-second countdown on the button, and submits with login.
 * Both paths end in setAccount once a TokenInfo arrives: it saves the token, fetches the user by
 * id, saves the account with the mac key, then starts MainActivity and finishes. Leaving the app
 * from here takes two back presses within two seconds.
 */
package net.lanrolia.mall.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.dialog.ProgressFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.Timer;
import java.util.TimerTask;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.Account;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.app.MainActivity;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.etPhone)
    EditText mEtPhone;
    @Bind(R.id.etPassword)
    EditText mEtPassword;
    @Bind(R.id.btnCode)
    Button mBtnCode;
    /**
     * Set only after a code request succeeds; login cancels it and calls onFinish by hand to
     * restore the button.
     */
    private MyCountDownTimer mCountDownTimer;


    String APPID = "lanrolia";

    /**
     * One dialog instance is used by the auto-login path, and the isVisible checks keep it from
     * being shown again or dismissed while hidden.
     */
    private ProgressFragment progressFragment = new ProgressFragment();

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.act_login, container, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().setTitle("登录");
        // Runs on every creation, so a stored account starts the network sign-in before the user
        // touches the form.
        tryAutoLogin();
    }


    private void tryAutoLogin() {
        // With no stored account, only a log line is written and the form waits for input.
        if (AccountManager.getCurrentAccount() == null) {
            SLog.e("nullnullnl");
        } else {
            autoLogin();
        }
    }


    private void autoLogin() {
        // The secret is a double MD5 over a fixed prefix, the stored mac key and the phone; the
        // time in seconds is appended unhashed and also sent as current_time.
        String loginfirst = MD5Util.getMd5("haimi" + AccountManager.getCurrentAccount().getMacKey() + AccountManager.getCurrentAccount().getPhone());
        String secretMd5 = MD5Util.getMd5(loginfirst);
        String time = getTime();
        String secretkey = secretMd5 + time;

        MyHttpRequest request = new MyHttpRequest(this);

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("login_name", AccountManager.getCurrentAccount().getPhone());
            jobj.put("current_time", time);
            jobj.put("secret_key", secretkey);

            // Guards against showing the same fragment instance a second time.
            if (!progressFragment.isVisible()) {
                progressFragment.show(getSupportFragmentManager());
            }
            request.post(UrlCenter.AUTOLOGIN, jobj, new DataRequestListener<TokenInfo>(TokenInfo.class) {

                @Override
                public void onStart(Context context, String url) {

                    super.onStart(context, url);
                }

                // A request to enable progress is turned into enableProgress(false), so the
                // listener's own progress always ends up off and the dialog above is shown
                // instead: true goes to super(true), then this calls itself with false, which ends
                // in super(false).
                @Override
                public void enableProgress(boolean enableProgress) {
                    super.enableProgress(enableProgress);
                    if (enableProgress) {
                        enableProgress(false);
                    }
                }

                @Override
                public void onSuccess(TokenInfo tokenInfo) {
                    // A null token leaves the user on the manual form, with a prompt to log in
                    // again and the dialog closed.
                    if (tokenInfo != null){
                        AccountManager.updateTokenInfo(tokenInfo);

                        setAccount(tokenInfo.getUser_id(), tokenInfo.getMacKey());
                        // Registers the user id as this device's JPush alias.
                        JPushInterface.setAlias(LoginActivity.this, tokenInfo.getUser_id(), null);
                    } else {
                        EasyToast.showToast(LoginActivity.this, "请重新登录");
                        if (progressFragment.isVisible())
                            progressFragment.dismiss();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    if (progressFragment.isVisible())
                        progressFragment.dismiss();

                    EasyToast.showToast(LoginActivity.this, strMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTime() {
        // Integer division drops the milliseconds, e.g. 1234567890987 ms becomes "1234567890".
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    @OnClick({R.id.btnLogin, R.id.btnCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // cancel alone does not fire onFinish, so it is called directly to re-enable and
                // relabel the code button before login.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                }
                login();
                break;
            case R.id.btnCode:
                getCode();
                break;
        }
    }


    private String getLoginName() {

        return mEtPhone.getText().toString().trim();
    }

    private String getPassword() {


        return mEtPassword.getText().toString().trim();
    }

    public void getCode() {

        // Both checks use the trimmed field; an empty number or one failing the simple mobile
        // pattern shows a warning and sends no request.
        if (TextUtils.isEmpty(getLoginName())) {
            FragmentUtils.showWarnDialog("请输入手机", getSupportFragmentManager());
            return;
        }

        if (!RegularUtils.isMobileSimple(getLoginName())) {
            FragmentUtils.showWarnDialog("请输入正确的手机号码", getSupportFragmentManager());
            return;
        }

        setGetCodeRequest(getLoginName());

    }


    private void setGetCodeRequest(String loginName) {
        MyHttpRequest request = new MyHttpRequest(this);
        // UrlCenter.CODE is a format string that takes the phone number.
        String urlCode = String.format(UrlCenter.CODE, loginName);
        Log.e("TAG", "urlCode: "+urlCode);
        request.get(urlCode, null, new DataRequestListener<String>(String.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject jobj = new JSONObject(response);
                    // optBoolean returns false for a missing or non-boolean value, so such a
                    // response counts as a failed send.
                    boolean isExist = jobj.optBoolean("value");
                    if (!isExist) {
                        EasyToast.showToast(LoginActivity.this, "发送验证码失败");
                    } else {
                        // 90000 ms in total with 1000 ms ticks; each tick shows the whole seconds
                        // left, e.g. 45300 ms shows "45s".
                        mCountDownTimer = new MyCountDownTimer(90000, 1000);
                        mCountDownTimer.start();
                        mBtnCode.setBackgroundColor(Color.parseColor("#c4c4c4"));
                        EasyToast.showToast(LoginActivity.this, "发送验证码成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                EasyToast.showToast(LoginActivity.this, strMsg);
            }
        });
    }


    /**
     * Only emptiness is checked here; the phone format is validated only in getCode, and the
     * password field carries the SMS code, sent as "code".
     */
    public void login() {


        if (TextUtils.isEmpty(getLoginName())) {
            FragmentUtils.showWarnDialog("请输入账号", getSupportFragmentManager());
            return;
        }


        if (TextUtils.isEmpty(getPassword())) {
            FragmentUtils.showWarnDialog("请输入验证码", getSupportFragmentManager());
            return;
        }
        setLoginRequest(getLoginName(), getPassword());
    }


    private void setLoginRequest(String phone, String password) {
        // The screen stays in its refreshing state until a null token or a failure sets DATA
        // again, or setAccount finishes the activity.
        setState(CompState.EMPTY_REFRESHING);

        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("login_name", phone);
            jobj.put("code", password);
        request.post(UrlCenter.TOKEN, jobj, new DataRequestListener<TokenInfo>(TokenInfo.class) {

            @Override
            public void onSuccess(TokenInfo tokenInfo) {
                if (tokenInfo == null) {
                    EasyToast.showToast(LoginActivity.this, "请重新登录");
                    setState(CompState.DATA);
                    return;
                }
                String result = tokenInfo.toString();
                try {
                    JSONObject jb = new JSONObject(result);
                    String macKey = (String) jb.get("mac_key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                AccountManager.updateTokenInfo(tokenInfo);
                setAccount(tokenInfo.getUser_id(),tokenInfo.getMacKey());
                JPushInterface.setAlias(LoginActivity.this, tokenInfo.getUser_id(), null);
            }

            @Override
            public void onStart(Context context, String url) {
                // Switches off the listener's own progress before super.onStart runs, leaving the
                // loading display to the state set in setLoginRequest.
                enableProgress(false);
                super.onStart(context, url);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                EasyToast.showToast(LoginActivity.this, strMsg);
                setState(CompState.DATA);

            }

        });
        } catch (JSONException e) {
        e.printStackTrace();
    }
    }

    /**
     * macKey is final because the callback captures it; it is copied onto the fetched account
     * before the account is saved.
     */
    private void setAccount(String userId, final String macKey) {
         Log.e("userId",userId);
        IHttpRequest request = new MyHttpRequest(this);
        // UrlCenter.USER is a format string that takes the user id.
        String requestUrl = String.format(UrlCenter.USER, userId);
        request.get(requestUrl, null, new DataRequestListener<Account>(Account.class) {
            @Override
            public void onSuccess(Account account) {

                // The fields are read when the callback runs; on the auto-login path they hold
                // whatever has been typed so far, possibly nothing.
                if (TextUtils.isEmpty(account.getPhone())) {
                    account.setPhone(getLoginName());
                }
                if (TextUtils.isEmpty(account.getPassWord())) {
                    account.setPassWord(getPassword());
                }
                account.setMacKey(macKey);
                AccountManager.setCurrentAccount(account);
                EasyToast.showToast(LoginActivity.this, "登录成功");
                // Starting MainActivity and then finishing leaves the login screen off the back
                // stack.
                MainActivity.start(LoginActivity.this);
                finish();
            }

            @Override
            public void onStart(Context context, String url) {

                enableProgress(false);

                super.onStart(context, url);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                EasyToast.showToast(LoginActivity.this, strMsg);
                setState(CompState.DATA);
                // Closes the dialog if the auto-login path opened it; the manual path never shows
                // it.
                if (progressFragment.isVisible())
                    progressFragment.dismiss();
            }
        });
    }


    /**
     * Static, so the flag outlives this instance; a Timer thread clears it 2000 ms after the first
     * press.
     */
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only arms the flag and shows a toast; a second press before the
            // timer fires sends the user home and ends the process.
            if (!isExit) {
                isExit = true;
                Toast.makeText(LoginActivity.this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                //两秒后重置退出标志
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                        timer.cancel();
                    }
                }, 2000);

            } else {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // System.exit ends the whole process right after the home screen is requested.
                System.exit(0);
            }
        }
        // super.onKeyDown is never called, whatever the key.
        return false;
    }

    /**
     * Drives the code button's countdown label and clickability; it reads the enclosing activity's
     * mBtnCode.
     */
    class MyCountDownTimer extends CountDownTimer {
        // 构造方法： 总时间 和 间隔
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时结束
            // Runs when the countdown ends or when login calls it directly, and makes the button
            // usable again.
            mBtnCode.setText("重新获取");
            mBtnCode.setBackgroundColor(Color.parseColor("#ff9c1b"));
            mBtnCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时间隔 我们设置为1秒
            Log.i("MainActivity", millisUntilFinished + "");
            // The field is null after the view binder's unbind, and the update is skipped then.
            if (mBtnCode != null) {
                mBtnCode.setClickable(false);
                // Integer division shows whole seconds, e.g. 7999 ms shows "7s".
                mBtnCode.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }

}
