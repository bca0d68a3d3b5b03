/*
 * Runs picture selection and upload for a web page through PictureChooseHelper. It shows a
 * progress dialog while an upload runs and buffers the returned URLs until their count matches the
 * helper's selectedCount. It then posts the whole batch over EventBus as a JSON array of {"url":
 * ...} objects. Activity and permission results must be forwarded through this fragment, because
 * the helper launches its requests from it.
 */
package net.lanrolia.mall.common.web;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.briraria.android.frameworkbase.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.community.PictureChooseHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPictureDialogFragment extends Fragment  implements  ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created in onCreate, so onStartUpload must not be called before onCreate has run.
     */
    ProgressDialog dialog;

    PictureChooseHelper pictureChooseHelper;

    /**
     * Buffer for the current batch, which saveUrls clears once a full batch has been posted.
     */
    List<String> urls = new ArrayList<>();



    public AddPictureDialogFragment() {
        // Required empty public constructor
    }


    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static AddPictureDialogFragment newInstance() {
        AddPictureDialogFragment fragment = new AddPictureDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void onStartUpload() {
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }

        dialog = new ProgressDialog(getContext());
        dialog.setMessage("正在上传图片...");
        // The helper calls back here and reports success or failure, and both listeners dismiss
        // the progress dialog.
        pictureChooseHelper = new PictureChooseHelper(this,
                new PictureChooseHelper.OnPictureReturnSuccessListener() {
                    @Override
                    public void OnPictureReturnSuccess(View srcView, String... urls) {
                        Log.e("urls.length",""+urls.length);
                        if (urls != null && urls.length > 0) {
                            for (String url : urls) {
                                Log.e("urlurl",""+url);
                                saveUrls(url);
                            }
                            // Lowers the remaining allowance by the number just returned. For
                            // example, if maxPicForChoose is 9 and 3 URLs arrive, the limit
                            // becomes 6.
                            setMaxPic(pictureChooseHelper.maxPicForChoose - urls.length);
                        }
                        // Dismissed after every success callback, including one that carries no
                        // URLs.
                        dialog.dismiss();

                    }
                },
                new PictureChooseHelper.OnPictureReturnFailureListener() {
                    @Override
                    public void OnPictureReturnFailure(View srcView, Throwable t, int errorNo,
                                                       String strMsg) {
                        EasyToast.showToast(getActivity(), "图片上传失败！");
                        // Drops the expected batch size to 0, but URLs already in urls stay
                        // buffered.
                        pictureChooseHelper.selectedCount = 0;
                        dialog.dismiss();
                    }
                }, 9);


    }


    /**
     * Accepts the first URL unconditionally and later ones while the buffer is below
     * selectedCount. When the buffer size reaches selectedCount, it emits the batch. For example,
     * with selectedCount 3, the first two calls only buffer, and the third builds
     * [{"url":a},{"url":b},{"url":c}], posts it, and resets both the count and the buffer.
     */
    void saveUrls(String url) {

        if (urls.size() == 0 || urls.size() < pictureChooseHelper.selectedCount ) {
            urls.add(url);
        }

        if (urls.size() != 0 && urls.size() == pictureChooseHelper.selectedCount) {

            JSONArray jsonArray = new JSONArray();
            for (String tmpUrl : urls) {
                JSONObject urlJso = new JSONObject();
                try {
                    urlJso.put("url", tmpUrl);
                    jsonArray.put(urlJso);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Reset so the next selection starts counting from zero.
            pictureChooseHelper.selectedCount = 0;
            Log.e("urlurl",""+jsonArray.toString());

        // CommonWebviewFragment subscribes to FileUploadMessage and passes getUrl() to the page's
        // JavaScript when getResult() is 2.
        FileUploadMessage message = new FileUploadMessage(1, 2, jsonArray.toString() );
        EventBus.getDefault().post(message);

            // Cleared after posting so URLs from the next selection are not mixed into this batch.
            urls.clear();

        }
    }

    public void setMaxPic(int size) {
        pictureChooseHelper.setMaxPic(size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper launched its picking requests from this fragment, so their results arrive
        // here and are handed on.
        pictureChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper sees the permission result before the superclass does.
        pictureChooseHelper.onRequestPermissionsResult( requestCode,  permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void popupChooseDialog() {
        // Opens the chooser in this fragment's child fragment manager, which ties the chooser to
        // this fragment's lifecycle.
        pictureChooseHelper.popupChooseDialog(getChildFragmentManager());
    }
    public void popupChooseDialog(int num,String chooseUpload) {
        pictureChooseHelper.popupChooseDialog(getChildFragmentManager(),num,chooseUpload);
    }
}
