/*
 * Robolectric tests that drive ReleaseActivity, the post editor, against the stub MallServer from
 * TestEnv. Each test logs in through setUp, opens an editor with release(), taps the "发布" button
 * through publish(), and then checks the latest toast, whether the activity is finishing, and what
 * the server lists through SquareTest.article. The camera test writes a picture file where the
 * activity will read it and then feeds back the camera result. The sub-type test starts three
 * activities by hand and passes each result through parcelled, so extras arrive as they would
 * after crossing a process boundary.
 */
package net.lanrolia.mall.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;

import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.frameworkbase.dialog.IOSAlertListFragment;
import com.google.gson.JsonObject;

import net.lanrolia.mall.R;
import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.MallServer;

/** Publishing a post: checks, the blacklist, a camera picture, choosing a sub-type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReleaseTest {
    /**
     * Fresh stub server for each test; tests use it to read articles and uploaded files and to
     * block accounts.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // Posts made under this phone are attributed to SquareTest's shared account; the blacklist
        // test logs in again with another number.
        TestEnv.login(SquareTest.PHONE);
    }

    private static ReleaseActivity release(String title, String content) {
        // The category extras given here are what the server later reports, for example type_name
        // "晒单分享" in the camera test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .putExtra("type", "1").putExtra("typeName", "晒单分享");
        // setup() runs create, start and resume, so etTitle and etContent exist before their text
        // is set.
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        activity.etTitle.setText(title);
        activity.etContent.setText(content);
        return activity;
    }

    private static void publish(Activity activity) {
        // Finds the button by its shown text and throws NullPointerException if no TextView under
        // the decor view shows "发布".
        SquareTest.find(activity.getWindow().getDecorView(), "发布").performClick();
    }

    /** An Intent after the trip through the system, which parcels its extras. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required before reading; without it, createFromParcel would
        // start reading at the end of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void publishingWithACameraPictureUploadsItAndListsThePost() throws Exception {
        // Granting both permissions up front means the permission checks on the camera path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseActivity activity = release("晒新鞋", "很合脚");
        // Clicking the first child of the picture container is expected to show an
        // IOSAlertListFragment sheet; idling the main looper lets that fragment commit so its view
        // exists.
        activity.flxContainer.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the sheet must be the camera entry, because the next activity started for a
        // result is asserted to be ACTION_IMAGE_CAPTURE.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IOSAlertListFragment) {
                ((ListView) f.getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
            }
        }
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The activity must hand the camera a content Uri; its last path segment names the file it
        // will read back.
        assertEquals("content", output.getScheme());
        byte[] picture = {1, 2, 3, 4, 5};
        // Writes the five bytes into the image directory under the Uri's file name, which is where
        // the camera app would have saved them.
        FileOutputStream out = new FileOutputStream(new File(FileManager.getImagePath(activity), output.getLastPathSegment()));
        out.write(picture);
        out.close();
        // The result Intent is empty, so the activity has to find the picture through the Uri it
        // chose, not through result data.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The container grows from one child to two once the picture is shown; the test waits
        // because loading may run off the main thread.
        TestEnv.waitFor(() -> activity.flxContainer.getChildCount() == 2);

        publish(activity);
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("发布成功,获得金币5个", ShadowToast.getTextOfLatestToast());
        JsonObject post = SquareTest.article(server, "晒新鞋");
        assertEquals("晒单分享", post.get("type_name").getAsString());
        String url = post.getAsJsonArray("photo_json").get(0).getAsJsonObject().get("photo_url").getAsString();
        assertArrayEquals(picture, server.uploadedFile(url.substring("http://files.example/".length())));
    }

    @Test
    public void anEmptyTitleIsRefused() {
        // A title of only two spaces must count as empty, so the check treats whitespace-only
        // input as blank.
        ReleaseActivity activity = release("  ", "有内容");
        publish(activity);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aBlockedAccountCannotPublish() {
        String phone = "13800000006";
        TestEnv.login(phone);
        // Sets the block flag to 1 on the server after login; the refusal comes back from a
        // request, hence the wait for any toast.
        server.setBlock(phone, 1);
        ReleaseActivity activity = release("黑名单帖", "发不出去");
        publish(activity);
        TestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已被加入黑名单，不能发布帖子，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNull(SquareTest.article(server, "黑名单帖"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedAccountLookupLetsThePublisherTryAgain() {
        ReleaseActivity activity = release("查不到帐号", "稍后再发");
        // Changing the key after the screen is built makes signed requests fail; waiting until the
        // button is clickable again relies on it being re-enabled after the failed lookup.
        AccountManager.getTokenInfo().setMacKey("wrong"); // the server refuses the lookup
        publish(activity);
        TestEnv.waitFor(SquareTest.find(activity.getWindow().getDecorView(), "发布")::isClickable);
        assertNull(SquareTest.article(server, "查不到帐号"));
    }

    @Test
    public void aChosenSubTypeReturnsToThePublisher() {
        // Built without extras, so any type the editor ends with comes from the chooser results
        // below.
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        release.btnChoseType.performClick();
        ShadowActivity.IntentForResult toTypes = shadowOf(release).getNextStartedActivityForResult();
        ChoseTypeActivity types = Robolectric.buildActivity(ChoseTypeActivity.class, toTypes.intent).setup().get();
        // row() returns the whole RecyclerView row, so the click reaches the row's own listener.
        SquareTest.row(types, "热门话题").performClick();

        ShadowActivity.IntentForResult toTopics = shadowOf(types).getNextStartedActivityForResult();
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, toTopics.intent).setup().get();
        SquareTest.row(topics, "新品试用").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());

        // Delivers the topic list's result into the type chooser's onActivityResult, which must
        // then set its own RESULT_OK result.
        shadowOf(types).receiveResult(toTopics.intent, Activity.RESULT_OK, parcelled(shadowOf(topics).getResultIntent()));
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        // The request code from the editor's original start must match for the editor to accept
        // the result; "新品试用" must arrive as type "21".
        release.onActivityResult(toTypes.requestCode, Activity.RESULT_OK, parcelled(shadowOf(types).getResultIntent()));
        assertEquals("21", release.articalType);
        assertEquals("新品试用", release.articalTypeName);
    }

    @Test
    public void anActionSheetTakesItsCancelLabelFromAResource() {
        ReleaseActivity activity = release("", "");
        // Only the cancel label is under test; the expected text is what R.string.app_name
        // resolves to.
        IOSAlertListFragment sheet = new IOSAlertListFragment().setActionList(null, "拍照");
        sheet.setCancelButton(R.string.app_name);
        sheet.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("社区商城", ((Button) sheet.getView().findViewById(R.id.btnCancel)).getText().toString());
    }
}
