/*
 * Robolectric tests for the picture module. The first checks that FileManager's image and
 * web-cache folders exist, then that PhotoActionHelper turns a crop request made from a fragment
 * into a started crop intent with the expected input, output, width and request code. The second
 * feeds SelectAlbumActivity a fake media store through the nested Images provider. It then drives
 * the album's grid and done button to check how many pictures can be ticked and which paths come
 * back in the result.
 */
package com.briraria.android.framework.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.briraria.android.framework.picture.clipimage.PhotoActionHelper;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    /** The device's image store: one row per path in {@link #paths}. */
    public static class Images extends ContentProvider {
        /**
         * Static so the test can fill in the rows before Robolectric creates the provider
         * instance; while it is empty, every query returns a cursor with no rows.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection, selection or order, gets a single DATA
            // column with one row per path, in array order, duplicates included.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * Required by ContentProvider; these change nothing and return null or zero, since the
         * tests rely only on query.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes a three-byte file into the app's image folder and returns its absolute path, so the
     * album sees a file that exists; the bytes are not a valid image.
     */
    private static String picture(String name) throws IOException {
        File file = new File(FileManager.getImagePath(RuntimeEnvironment.getApplication()), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void foldersExistAndCropWritesThroughTheProvider() {
        String images = FileManager.getImagePath(RuntimeEnvironment.getApplication());
        String cache = FileManager.getWebCachePath(RuntimeEnvironment.getApplication());
        assertTrue(new File(images).isDirectory() && new File(cache).isDirectory());
        // The image path has no trailing separator while the cache path has one, which is why the
        // crop paths below join names with an explicit slash.
        assertFalse(images.endsWith(File.separator));
        assertTrue(cache.endsWith(File.separator));

        // The crop is started from a fragment attached to a running FragmentActivity, so the
        // started intent is read from that activity's shadow.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        PhotoActionHelper.clipImage(activity).input(images + "/in.jpg").output(images + "/head.png")
                .maxOutputWidth(100).requestCode(585).start(fragment);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The support FragmentActivity packs the fragment's index into the upper 16 bits of the
        // request code; masking with 0xffff recovers the 585 passed to requestCode.
        assertEquals(585, started.requestCode & 0xffff);
        assertEquals("com.android.camera.action.CROP", started.intent.getAction());
        // The output is a content URI under the app's provider authority rather than a plain file
        // path, yet it keeps the file name head.png.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("net.lanrolia.mall.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("/head.png"));
        assertTrue(started.intent.getData().getPath().endsWith("/in.jpg"));
        assertEquals(100, started.intent.getIntExtra("outputX", 0));
    }

    @Test
    public void albumReturnsTickedPicturesUpToTheRoomLeft() throws IOException {
        String a = picture("a.jpg");
        String b = picture("b.jpg");
        String c = picture("c.jpg");
        // The second path has no file behind it, so the grid is expected to list only a, b and c,
        // in that order.
        Images.paths = new String[]{a, "/gone/deleted.jpg", b, c};
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);

        // One picture is already chosen and at most three are allowed, which leaves room for two
        // more.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAlbumActivity.class)
                .putExtra("intent_img_num", 1).putExtra("intent_max_num", 3);
        ActivityController<SelectAlbumActivity> controller = Robolectric.buildActivity(SelectAlbumActivity.class, intent).setup();
        SelectAlbumActivity activity = controller.get();
        // The layout is reached by position: a header row whose second child is the done button,
        // then the grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Button done = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        GridView grid = (GridView) root.getChildAt(1);
        assertEquals(3, grid.getAdapter().getCount());
        // Done starts disabled because nothing is ticked yet.
        assertFalse(done.isEnabled());

        // Ticks c, then a; the third tick, on b, would exceed the room of two, so a toast naming
        // the limit appears and b stays unticked.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        // Unticking a frees a slot, so b can now be ticked; the result keeps tick order, c before
        // b, not grid order.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        done.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(c, b),
                shadowOf(activity).getResultIntent().getExtras().getStringArrayList("INTENT_SELECTED_PICTURE"));
    }
}
