/*
 * Robolectric tests that drive the app's start-up screens against the shared MallServer: splash,
 * guide, SMS login, advert and its link page, deep links, the live page, the home screen's local
 * web page and settings. setUp gives each test a server and a cleared account cache. Each test
 * opens activities directly, feeding one screen's started intent into the next, and uses
 * answerNext to make the next matching request fail or return no body. Requests are awaited with
 * TestEnv.waitFor, while timed steps are advanced by moving the looper clock with ShadowLooper.
 */
package net.lanrolia.mall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import net.lanrolia.mall.R;
import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.account.Account;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.ui.AdvertisementActivity;
import net.lanrolia.mall.account.ui.AdvertisementLinkActivity;
import net.lanrolia.mall.account.ui.LoginActivity;
import net.lanrolia.mall.account.utils.ShareUtil;
import net.lanrolia.mall.app.setting.SettingActivity;
import net.lanrolia.mall.app.storagemanager.SpDao;
import net.lanrolia.mall.common.web.CommonWebviewFragment;
import net.lanrolia.mall.common.web.cache.NativeWebService;
import net.lanrolia.mall.community.CommunnityAcActivity;
import net.lanrolia.mall.entity.ColorSetEntity;
import net.lanrolia.mall.entity.LiveBroadEntity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * One fixed phone number; the server keeps its SMS code and user id for the tests to read
     * back.
     */
    private static final String PHONE = "13800000004";
    private MallServer server;
    private Context context;

    @Before
    public void setUp() {
        // Runs before every test, so each starts with no cached account even though the server and
        // its data are shared.
        server = TestEnv.server();
        context = RuntimeEnvironment.getApplication();
    }

    private static Intent waitForNextStarted(final Activity activity) {
        // Waits for the activity to start something, then takes the intent off the queue, so a
        // later call sees only newer starts.
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The shown dialog's message view; clicks its positive button when asked. */
    private static String dialog(AppCompatActivity activity, boolean confirm) {
        // Runs pending work so the dialog fragment has been added and has a view before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        String message = ((TextView) dialog.getView().findViewById(com.briraria.android.frameworkbase.R.id.fw_alert_message)).getText().toString();
        // Clicking the positive button and idling again lets its action run before the caller
        // checks the result.
        if (confirm) {
            dialog.getView().findViewById(com.briraria.android.frameworkbase.R.id.fw_alert_positive).performClick();
            ShadowLooper.idleMainLooper();
        }
        return message;
    }

    /** Logs in on the login screen with the SMS code the server sent; returns the next screen. */
    private Intent loginWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        // Requests a code; after the expected toast, the code button must no longer be clickable.
        login.findViewById(R.id.btnCode).performClick();
        TestEnv.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.btnCode).isClickable());
        ((EditText) login.findViewById(R.id.etPassword)).setText(server.smsCode(PHONE));
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = waitForNextStarted(login);
        // The login screen finishes itself once it has started the next screen.
        assertTrue(login.isFinishing());
        return next;
    }

    @Test
    public void firstStartOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 1.5 s, so the splash's delayed routing runs without
        // real waiting.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The first start clears the first-start flag, so later splashes do not open the guide.
        assertFalse(SpDao.isFirstTimeStartApp(context));
    }

    @Test
    public void smsLoginStoresTheTokenButNotTheCodeAndOpensTheHome() {
        Intent next = loginWithSmsCode();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token is saved, but the account's password entry stays empty, so the SMS code is not
        // kept.
        assertFalse(SharePreferenceUtil.getString(context, "TokenInfo", "access_token").isEmpty());
        assertEquals("", SharePreferenceUtil.getString(context, "Account", "password"));
        // The push alias is set to the user id the server assigned to this phone.
        assertEquals(server.userId(PHONE), JPushInterface.getTestAlias());
    }

    @Test
    public void loginChecksAndFailuresLeaveTheScreenUsableAndOneBackWarnsBeforeLeaving() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnCode).performClick();
        // With no phone entered, the code request is refused with a dialog.
        assertEquals("请输入手机", dialog(login, false));
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        login.findViewById(R.id.btnCode).performClick();
        TestEnv.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etPassword)).setText("1234567");
        // A code the server rejects, so the login fails with a toast.
        login.findViewById(R.id.btnLogin).performClick();
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the screen is back in its data state and the code button is clickable
        // again.
        assertEquals(CompState.DATA, login.getState());
        assertTrue(login.findViewById(R.id.btnCode).isClickable());     // a new code can be asked for

        // The next login answers 200 with no body, so no token arrives and the screen asks the
        // user to log in again.
        server.answerNext("POST", "/appLogin/login", 200, null);        // no token
        login.findViewById(R.id.btnLogin).performClick();
        TestEnv.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CompState.DATA, login.getState());
        ((EditText) login.findViewById(R.id.etPassword)).setText(server.smsCode(PHONE));
        // The right code this time, but the user lookup that follows fails with 500, so the login
        // still stops on this screen.
        server.answerNext("GET", "/user", 500, "用户信息获取失败");
        login.findViewById(R.id.btnLogin).performClick();
        TestEnv.waitFor(() -> "用户信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CompState.DATA, login.getState());
        // A single back press only shows a warning toast; the screen does not finish.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("在按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aStoredAccountLogsInAutomaticallyAndOpensTheAdvertAsLoggedIn() {
        loginWithSmsCode();
        // Clears the first-start flag so the splash tries the stored account instead of opening
        // the guide.
        SpDao.setKeyFirstTimeStartApp(context, false);
        // A token the automatic login must replace; the last check of this block shows that it
        // did.
        SharePreferenceUtil.saveString(context, "TokenInfo", "access_token", "stale");
        TestEnv.server();   // forget the cached account: the splash reads the stored one
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = waitForNextStarted(splash);
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(splash.isFinishing());
        assertFalse("stale".equals(SharePreferenceUtil.getString(context, "TokenInfo", "access_token")));

        // Same stored account, but the user lookup fails, so the splash opens the advert as logged
        // out, with type 0.
        server.answerNext("GET", "/user", 500, "用户信息获取失败");       // logged in, but no user: logged out
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(0, waitForNextStarted(splash).getIntExtra("type", 1));
    }

    @Test
    public void aFailedAutoLoginOpensTheAdvertAsLoggedOut() {
        SharePreferenceUtil.saveString(context, "TokenInfo", "access_token", "stale");
        Account account = new Account();
        account.setLoginName("13800000099");
        account.setPhone("13800000099");
        assertNull(AccountManager.getCurrentAccount());   // no id: no account, also when asked again
        assertNull(AccountManager.getCurrentAccount());
        account.setId("99");
        // Only a stale token is stored here, so the splash opens the advert as logged out, with
        // type 0.
        SpDao.setKeyFirstTimeStartApp(context, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(0, waitForNextStarted(splash).getIntExtra("type", 1));
    }

    @Test
    public void aDeepLinkWithAnAccountOpensTheProjectPage() {
        loginWithSmsCode();
        // Clears the cached account so the splash reads the one stored by the login.
        TestEnv.server();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanroliamall://project?projectId=42"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The link is handled during setup, so the project page has already been started without
        // idling the looper.
        Intent next = shadowOf(splash).getNextStartedActivity();
        CommentUrlActivity page = Robolectric.buildActivity(CommentUrlActivity.class, next).setup().get();
        CommonWebviewFragment web = (CommonWebviewFragment) page.getSupportFragmentManager().findFragmentById(R.id.UrlWebview);
        // The projectId value 42 reaches the page URL as project_id=42, followed by from=app.
        assertTrue(shadowOf(web.getWebview()).getLastLoadedUrl().endsWith("project_id=42&from=app"));

        link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanroliamall://project"));
        splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // No looper idle happens here, so only an immediate start would have been recorded.
        assertNull(shadowOf(splash).getNextStartedActivity());    // no project: the splash routes as usual
    }

    @Test
    public void aSignUpLinkOpensTheLivePageWhichTakesThePagesTitle() {
        // A URL with a=userAssign, which the host page's WebViewClient intercepts instead of
        // loading.
        String url = "http://live.shop.example/activity.php?a=userAssign&id=7";
        CommunnityAcActivity host = Robolectric.buildActivity(CommunnityAcActivity.class,
                new Intent(context, CommunnityAcActivity.class).putExtra("url", "about:blank")).setup().get();
        WebView web = ((CommonWebviewFragment) host.getSupportFragmentManager().findFragmentById(R.id.ActivityWebview)).getWebview();
        // true means the host page handled the URL itself by starting the live page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        Intent next = shadowOf(host).getNextStartedActivity();
        LiveBroadcastUrlActivity live = Robolectric.buildActivity(LiveBroadcastUrlActivity.class, next).setup().get();
        CommonWebviewFragment page = (CommonWebviewFragment) live.getSupportFragmentManager().findFragmentById(R.id.fl_live_webview);
        assertEquals(url, shadowOf(page.getWebview()).getLastLoadedUrl());
        // The title follows the LiveBroadEntity posted on the default EventBus.
        EventBus.getDefault().post(new LiveBroadEntity("直播报名"));
        assertEquals("直播报名", live.getTitle().toString());
    }

    @Test
    public void theAdvertGoesToLoginWhenItEndsAndItsLinkBacksToTheHomeAfterLogin() {
        AdvertisementActivity advert = Robolectric.buildActivity(AdvertisementActivity.class,
                new Intent(context, AdvertisementActivity.class).putExtra("type", 0)).setup().get();
        // Three seconds on the looper clock let the logged-out advert run its course and open the
        // login screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());

        advert = Robolectric.buildActivity(AdvertisementActivity.class,
                new Intent(context, AdvertisementActivity.class).putExtra("type", 1)).setup().get();
        // The logged-in advert gets its image link from the server; the click is only tried once
        // that link is set.
        TestEnv.waitFor(() -> !ShareUtil.getImageLink().isEmpty());
        advert.findViewById(R.id.iv_advert).performClick();
        Intent link = shadowOf(advert).getNextStartedActivity();
        // The link page receives the server's advertisement page URL and the logged-in type 1.
        assertEquals(server.baseUrl() + "/static/activity/advertisement.html", link.getStringExtra("link"));
        assertEquals(1, link.getIntExtra("type", 0));

        AdvertisementLinkActivity page = Robolectric.buildActivity(AdvertisementLinkActivity.class, link).setup().get();
        // The first child of the toolbar's left area is its back control.
        ViewGroup left = (ViewGroup) page.findViewById(com.briraria.android.frameworkbase.R.id.fw_toolbar_left);
        left.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // A fresh page checks the back key too: it is consumed, returning true, and the page
        // finishes.
        page = Robolectric.buildActivity(AdvertisementLinkActivity.class, link).setup().get();
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theHomeLoadsTheUnpackedLocalPageAndTakesThePagesStatusBarColour() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started services without running them, so the test creates
        // NativeWebService itself with the recorded request.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NativeWebService.ACTION_REQUEST_URL, request.getAction());
        Robolectric.buildService(NativeWebService.class, request).create().startCommand(0, 1);
        // The web fragment appears only after the service has delivered the URL, so the test waits
        // for it.
        TestEnv.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_main_webview) != null);
        CommonWebviewFragment page = (CommonWebviewFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_webview);
        String url = shadowOf(page.getWebview()).getLastLoadedUrl();
        // The page comes from the unpacked local web cache: a file URL ending in
        // web_cache_1.0.0/index.html.
        assertTrue(url, url.startsWith("file://") && url.endsWith("web_cache_1.0.0/index.html"));
        assertTrue(new File(url.substring("file://".length())).isFile());
        assertEquals(url, SpDao.getWebCacheUrl(context));
        // Of the two colours posted, the first, #ff9c1b, becomes the status bar colour.
        EventBus.getDefault().post(new ColorSetEntity("#ff9c1b", "#e50011"));
        assertEquals(Color.parseColor("#ff9c1b"), main.getWindow().getStatusBarColor());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        // 2048 bytes in the cache directory, which the settings screen shows as 2KB.
        FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "page.bin"));
        out.write(new byte[2048]);
        out.close();
        // A stored token, so logging out has something to clear.
        SharePreferenceUtil.saveString(context, "TokenInfo", "access_token", "token");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache);
        assertEquals("2KB", size.getText().toString());

        settings.findViewById(R.id.ll_clearCache).performClick();
        assertEquals("确认清除2KB缓存?", dialog(settings, true));
        // Confirming empties the cache directory, and the size label drops to 0B.
        assertEquals(0, context.getCacheDir().list().length);
        assertEquals("0B", size.getText().toString());
        assertEquals("已清除2KB缓存!", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ll_clearCache).performClick();
        // With the cache empty, the same click opens a dialog with a different message.
        assertEquals("无缓存", dialog(settings, true));

        settings.findViewById(R.id.btn_out_login).performClick();
        assertEquals("是否确定退出？", dialog(settings, true));
        // Confirming the log-out clears the stored token and returns to the login screen.
        assertEquals("", SharePreferenceUtil.getString(context, "TokenInfo", "access_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
