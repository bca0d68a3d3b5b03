/*
 * Lets the user pick a video or audio item from the device media store, looks up its file path and
 * uploads it, then announces the resulting URL. getVedio or getAudio starts a system pick under
 * REQ_CODE and records the kind asked for in requestMedia. onActivityResult reads that field to
 * choose the path column, queries the content resolver for the first row's path and passes it to
 * upload. upload shows the dialog built in onCreate, hands the path to QiniuFileUploader and, on
 * success, posts a FileUploadMessage carrying the URL on the default EventBus.
 */
package net.lanrolia.mall.common.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.EasyToast;

import net.lanrolia.mall.community.QiniuFileUploader;

import org.greenrobot.eventbus.EventBus;

public class GetMediaAndUploadFragment extends Fragment {

    public static final String TAG = GetMediaAndUploadFragment.class.getSimpleName();

    public final static int MEDIA_TYPE_AUDIO = 0;
    public final static int MEDIA_TYPE_VIDEO = 1;
    public final static int MEDIA_TYPE_PIC = 2;
    /**
     * Read by both onActivityResult and upload, so it must describe the most recent pick. Any
     * value other than video or audio makes onActivityResult return without uploading.
     */
    private int requestMedia = MEDIA_TYPE_VIDEO;

    /**
     * Both picks share this code, so the result handler tells video from audio by requestMedia,
     * not by the request code.
     */
    public static final int REQ_CODE = 1000;
    ProgressDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment and reused by every upload. upload calls setMessage and show on
        // it, so onCreate must have run before any pick result arrives.
        dialog = new ProgressDialog(getContext());
    }

    public GetMediaAndUploadFragment() {

    }

    /**
     * Attaches an empty argument bundle; nothing in this file reads arguments back.
     */
    public static GetMediaAndUploadFragment newInstance() {
        GetMediaAndUploadFragment fragment = new GetMediaAndUploadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void getVedio() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, REQ_CODE);
        // Setting the kind after the launch still works, because the pick result is delivered
        // later through onActivityResult, after this method has returned.
        requestMedia = MEDIA_TYPE_VIDEO;
    }

    public void getAudio() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, REQ_CODE);
        requestMedia = MEDIA_TYPE_AUDIO;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        // A cancelled pick, a foreign request code or a missing result intent all end here with no
        // query and no upload.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK
                && data != null) {
            Uri selectedMedia = data.getData();
            // A one-column projection, so the query returns only the file path column chosen by
            // the switch below.
            String[] filePathColumn = new String[1];
            switch (requestMedia) {
                case MEDIA_TYPE_VIDEO:
                    filePathColumn[0] = MediaStore.Video.Media.DATA;
                    break;
                case MEDIA_TYPE_AUDIO:
                    filePathColumn[0] = MediaStore.Audio.Media.DATA;
                    break;
                default:
                    return;
            }
            Cursor cursor = getActivity().getContentResolver().query(
                    selectedMedia, filePathColumn,
                    null, null, null);
            // The resolver can return null for an unknown or inaccessible URI; that case simply
            // abandons the upload.
            if (cursor == null) {
                return;
            }

            // Move to first row; with no row, no data column or no path there is nothing to upload
            boolean hasRow = cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // getColumnIndex returns -1 when the column is absent, so the path stays null in that
            // case and also when the cursor has no first row.
            String filePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            Log.e(TAG, "onActivityResult: media file path " + filePath);
            // Uri.parse keeps the text as given, so upload receives the same path string through
            // uri.toString().
            Uri uri = filePath == null ? null : Uri.parse(filePath);
            // Closed before the upload starts, so the cursor is not held open while the network
            // request runs.
            cursor.close();
            if (uri == null) {
                return;
            }
            //上传
            upload(uri.toString());

        }
    }

    private void upload(String path) {
        // The progress text is chosen from requestMedia; any kind other than video or audio gets
        // the generic message.
        if (MEDIA_TYPE_VIDEO == requestMedia) {
            dialog.setMessage("正在上传视频...");
        } else if (MEDIA_TYPE_AUDIO == requestMedia) {
            dialog.setMessage("正在上传录音...");
        } else {
            dialog.setMessage("正在上传数据...");
        }
        dialog.show();
        // The callback reaches this fragment through getContext and getActivity, so it expects the
        // fragment to still be attached when the upload finishes.
        QiniuFileUploader.uploadFile(getContext(), path, new DataRequestListener<String>(String.class) {
            @Override
            public void onSuccess(String url) {
                Log.e(TAG, "onSuccess: url == " + url);
                dialog.dismiss();
                EasyToast.showToast(getActivity(), "上传成功");
                // Subscribers to the default EventBus receive the uploaded URL inside this
                // message; the two numeric arguments are passed through as given.
                FileUploadMessage m = new FileUploadMessage(2,2,url);
                EventBus.getDefault().post(m);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.e(TAG, "onFailure: errorNo == " + errorNo + " message = " + strMsg);
                dialog.dismiss();
                // A failure only dismisses the dialog and shows a toast. No event is posted, so
                // subscribers hear about successful uploads only.
                EasyToast.showToast(getActivity(), "上传失败");
            }
        });
    }
}
