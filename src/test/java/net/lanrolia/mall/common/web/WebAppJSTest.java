/*
 * Robolectric tests that drive the JavaScript bridge exposed as "WebAppJS" on the web view inside
 * CommunnityAcActivity's web fragment, calling its methods directly as a page would. setUp builds
 * the activity with a "url" extra, finds the fragment in R.id.ActivityWebview and takes the bridge
 * back out of the shadow web view, so every test works on one page, one bridge and the stub
 * MallServer from TestEnv. Results are read from outside the bridge: the web view's last load (a
 * "javascript:fn(...)" call back into the page), activities started for result, toasts, and the
 * files or orders held by the server. tearDown clears the WeChat-installed test flag so one test's
 * setting does not reach the next.
 */
package net.lanrolia.mall.common.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.briraria.android.framework.datetimepicker.DatePickerFragment;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.dialog.IOSAlertListFragment;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.app.setting.SettingActivity;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;
import net.lanrolia.mall.community.CommunnityAcActivity;
import net.lanrolia.mall.community.SquareActivity;
import net.lanrolia.mall.message.MessageActivity;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;
import net.lanrolia.mall.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.MallServer;

/** The bridge a page reaches as window.WebAppJS, as CommunnityAcActivity's web fragment registers it. */
@RunWith(RobolectricTestRunner.class)
public class WebAppJSTest {
    /**
     * Phone number that login() signs in with; tokenInfo compares the token's user_id with the
     * server's id for this number.
     */
    private static final String PHONE = "13800000007";
    private MallServer server;
    private CommunnityAcActivity activity;
    private CommonWebviewFragment page;
    private ShadowWebView web;
    private MobileFunImpl bridge;

    @Before
    public void setUp() {
        server = TestEnv.server();
        activity = Robolectric.buildActivity(CommunnityAcActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunnityAcActivity.class).putExtra("url", "http://localhost/page")).setup().get();
        page = (CommonWebviewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ActivityWebview);
        web = shadowOf(page.getWebview());
        // Cast to MobileFunImpl so tests can reach its fragment fields, such as the fragments that
        // host the picture sheets.
        bridge = (MobileFunImpl) web.getJavascriptInterface("WebAppJS");
    }

    @After
    public void tearDown() {
        // wechatPayNeedsWechatAndEndsUnpaid turns this flag on partway through; resetting it here
        // still happens when that test fails.
        WXAPIFactory.setTestWXAppInstalled(false);
    }

    private void login() {
        TestEnv.login(PHONE);
    }

    /** Waits for the page's function fn to be called, and returns its string argument. */
    private String waitForPageCall(final String fn) {
        // Polls until the web view's last load is a call to fn whose argument opens with a quote,
        // so only calls with a string argument match.
        TestEnv.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:" + fn + "('"));
        String url = web.getLastLoadedUrl();
        // "javascript:" is 11 characters and "('" two more, hence fn.length() + 13; the final 2
        // drop the closing "')". For "javascript:onPicture('{...}')" the argument starts at 9 + 13
        // = 22. Doubled backslashes are then collapsed back to single ones.
        return url.substring(fn.length() + 13, url.length() - 2).replace("\\\\", "\\");
    }

    /** Picks "从相册中选择" on the sheet that host shows, and returns these files from the album. */
    private byte[][] pickFromAlbum(Fragment host, String... names) throws Exception {
        // Lets the sheet's fragment transaction run so that the sheet is a child of host before
        // the search.
        ShadowLooper.idleMainLooper();
        IOSAlertListFragment sheet = null;
        // Keeps the last IOSAlertListFragment found; the sheet must already be showing, because
        // its list view is looked up right after.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof IOSAlertListFragment) sheet = (IOSAlertListFragment) f;
        }
        ListView list = (ListView) sheet.getView().findViewById(R.id.listview);
        // Position 1 is the sheet's second row, the album choice, which starts the picker activity
        // for result that is read next.
        list.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        byte[][] contents = new byte[names.length][];
        for (int i = 0; i < names.length; i++) {
            File file = new File(activity.getFilesDir(), names[i]);
            // Each file's bytes are its name plus a fixed suffix, so every picked file differs and
            // can be matched against what the server stored.
            contents[i] = (names[i] + " picture bytes").getBytes("UTF-8");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(contents[i]);
            }
            paths.add(file.getPath());
        }
        // Answers the picker's own intent with the chosen paths under "INTENT_SELECTED_PICTURE".
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("INTENT_SELECTED_PICTURE", paths));
        return contents;
    }

    private byte[] uploaded(String url) {
        // Strips the fixed files prefix and looks up the rest, so a URL ending in "/1" looks up
        // "1".
        return server.uploadedFile(url.substring("http://files.example/".length()));
    }

    @Test
    public void aPageHasOneBridgeWithOneSetOfHeadlessFragments() {
        // The page's child fragment manager holds three fragments, and the bridge's
        // media-and-upload fragment is one of them.
        assertEquals(3, page.getChildFragmentManager().getFragments().size());
        assertTrue(page.getChildFragmentManager().getFragments().contains(bridge.getMediaAndUploadFragment));
    }

    @Test
    public void tokenInfoIsTheStoredTokenAndNullWhenLoggedOut() throws Exception {
        // Before login the bridge answers null; afterwards it answers JSON holding the stored
        // access token and the server's id for PHONE.
        assertNull(bridge.getTokenInfo());
        login();
        JSONObject token = new JSONObject(bridge.getTokenInfo());
        assertEquals(AccountManager.getTokenInfo().getAccessToken(), token.getString("access_token"));
        assertEquals(server.userId(PHONE), token.getString("user_id"));
    }

    @Test
    public void navigationCallsOpenTheirScreens() {
        // Each call starts one activity and getNextStartedActivity consumes it, so the three
        // checks read the starts in order.
        bridge.navigateToActivity("{\"path\":\"pages/setting\"}");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.navigateToMessage();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.goCommunity();
        assertEquals(SquareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void datePickerCallsThePageBackWithThePickedDate() {
        // An empty "current" value, and the page function named in "callback" that receives the
        // picked date.
        bridge.datePicker("{\"current\":\"\",\"callback\":\"onDate\"}");
        ShadowLooper.idleMainLooper();
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DatePickerFragment.class.getSimpleName());
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months count from 0, so month 1 reaches the page as 2, and neither
        // month nor day is zero padded.
        dialog.updateDate(2024, 1, 29);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onDate('2024-2-29')", web.getLastLoadedUrl());
    }

    @Test
    public void goUploadImageUploadsThePicturesAndCallsThePageBackWithTheirUrls() throws Exception {
        login();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This call's sheet is hosted by addPictureDialogFragment, while chooseUpload uses
        // addPictureDialogFragment1.
        bridge.goUploadImage(0);
        byte[][] files = pickFromAlbum(bridge.addPictureDialogFragment, "a.png", "b.png");
        JSONArray urls = new JSONArray(waitForPageCall("onUploadSuccess"));
        assertEquals(2, urls.length());
        // Upload order is not asserted: each returned url must hold the bytes of one of the two
        // picked files.
        for (int i = 0; i < urls.length(); i++) {
            byte[] got = uploaded(urls.getJSONObject(i).getString("url"));
            assertTrue(Arrays.equals(files[0], got) || Arrays.equals(files[1], got));
        }
    }

    @Test
    public void chooseUploadCallsThePagesCallbackWithTheUploadedUrl() throws Exception {
        login();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback named in the JSON, not a fixed function, receives an object whose url field
        // points at the uploaded file.
        bridge.chooseUpload("{\"type\":\"image\",\"limit\":3,\"callback\":\"onPicture\"}");
        byte[][] files = pickFromAlbum(bridge.addPictureDialogFragment1, "c.png");
        String picture = new JSONObject(waitForPageCall("onPicture")).getString("url");
        assertArrayEquals(files[0], uploaded(picture));
    }

    @Test
    public void countUnreadMessageAnswersTheStoredCount() {
        MessageDao dao = MyApplication.getDaoSession(activity).getMessageDao();
        // Two of the three rows carry "0" in that field, and the page is told 2.
        dao.insert(new Message(null, "0", "{}"));
        dao.insert(new Message(null, "1", "{}"));
        dao.insert(new Message(null, "0", "{}"));
        // The answer is wrapped as success and value and passed as a quoted string to the named
        // callback once the looper runs.
        bridge.countUnreadMessage("{\"callback\":\"afterCountUnreadMessage\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:afterCountUnreadMessage('{\"success\":true,\"value\":2}')", web.getLastLoadedUrl());
    }

    @Test
    public void shareWithTitlePutsEachPartInItsPlace() {
        // Clears the recorded shares so that get(0) below is this call's share.
        UMSocialService.clearTestShares();
        // The final 1 selects the platform asserted below, WEIXIN_CIRCLE; title, content, image
        // url and target url each land in their own field.
        bridge.shareWithTitle("标题", "内容", "http://img.example/p.png", "http://link.example/a", 1);
        ShadowLooper.idleMainLooper();
        UMSocialService.Share share = UMSocialService.getTestShares().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.platform);
        assertEquals("标题", share.title);
        assertEquals("内容", share.content);
        assertEquals("http://img.example/p.png", share.image.getImageUrl());
        assertEquals("http://link.example/a", share.targetUrl);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayEndsUnpaidAndTellsThePage() throws Exception {
        login();
        server.addOrder("A100", "9.90");
        // Method 0 ends without payment on the stub: the page is called with onPaySuccess(1) and
        // the toast reports failure.
        bridge.pay(0, "A100");
        TestEnv.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:onPaySuccess("));
        assertEquals("javascript:onPaySuccess(1)", web.getLastLoadedUrl());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatPayNeedsWechatAndEndsUnpaid() throws Exception {
        login();
        server.addOrder("W200", "1.00");
        // Without WeChat installed the call ends with the not-installed toast.
        bridge.pay(1, "W200");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.setTestWXAppInstalled(true);
        bridge.pay(1, "W200");
        // The start happens asynchronously, so the test polls until an activity has been started.
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Running the entry activity with that intent leads to the onPaySuccess(1) call on the
        // page.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        TestEnv.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:onPaySuccess("));
        assertEquals("javascript:onPaySuccess(1)", web.getLastLoadedUrl());
    }

    @Test
    public void aSupportChatLinkOpensTheChatPageInstead() {
        // The page's client claims the support-chat link, returning true, and loads the chat page
        // URL itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.getWebview(), "file://kefu/chat"));
        assertEquals("http://kefu.easemob.com/webim/im_cached.html?v=47.23.1", web.getLastLoadedUrl());
    }

    @Test
    public void aRemovedPageNoLongerHearsPayResults() {
        // Once removed, the fragment no longer reacts to the "wecharpay" broadcast: the last load
        // stays the page URL from setUp, with no javascript call.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        activity.getApplication().sendBroadcast(new Intent("wecharpay"));
        ShadowLooper.idleMainLooper();
        assertEquals("http://localhost/page", web.getLastLoadedUrl());
    }

    /** A media store that answers every query with {@link #cursor}. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can swap it between picks; every provider instance reads the same
         * value.
         */
        static MatrixCursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedVideoWithoutAFilePathUploadsNothing() {
        // Registers Media under the authority "media.test", which the picked video URIs below
        // point into.
        Robolectric.setupContentProvider(Media.class, "media.test");
        MatrixCursor noRow = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
        MatrixCursor noColumn = new MatrixCursor(new String[]{"_id"});
        noColumn.addRow(new Object[]{1});
        MatrixCursor noPath = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
        noPath.addRow(new Object[]{null});
        // Four ways a picked video yields no path: no cursor, a cursor with no rows, one without
        // the DATA column, and one whose DATA is null.
        for (MatrixCursor cursor : new MatrixCursor[]{null, noRow, noColumn, noPath}) {
            Media.cursor = cursor;
            bridge.goUploadVedio();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // The picked URI points into the test provider, so the bridge's query gets the cursor
            // set for this round.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media.test/video/1")));
            // Any cursor handed out must be closed again, whichever case it is.
            assertTrue(cursor == null || cursor.isClosed());
        }
        // No dialog is shown in any of the four rounds.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aScanResultShowsItsText() {
        bridge.scanQrCode();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scanner is built from the launch intent plus "result_string", and the result it sets
        // is fed back to the activity as though it had finished.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan.intent).putExtra("result_string", "ORDER-42")).setup().get();
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The toast shows the scanned text after the "解析结果:" prefix.
        assertEquals("解析结果:ORDER-42", ShadowToast.getTextOfLatestToast());
    }
}
