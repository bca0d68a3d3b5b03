/*
 * Wires PictureChooseHelper into a web page like AddPictureDialogFragment, but reports each
 * returned result right away instead of batching. Every result becomes a CallBackMessage posted
 * over EventBus. The message carries a JavaScript function name read from preferences and a JSON
 * payload. CommonWebviewFragment calls the function named by getResultMessage with getData when
 * getResult() is -1. Activity and permission results must be forwarded through this fragment for
 * the helper to see them.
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
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.community.PictureChooseHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPictureDialogFragment1 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    ProgressDialog dialog;

    PictureChooseHelper pictureChooseHelper;

    List<String> urls = new ArrayList<>();


    public AddPictureDialogFragment1() {
        // Required empty public constructor
    }


    public static AddPictureDialogFragment1 newInstance() {
        AddPictureDialogFragment1 fragment = new AddPictureDialogFragment1();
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

        // Created here, so onStartUpload before onCreate would find no dialog.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("正在上传图片...");
        pictureChooseHelper = new PictureChooseHelper(this,
                new PictureChooseHelper.OnPictureReturnSuccessListener() {
                    @Override
                    public void OnPictureReturnSuccess(View srcView, String... urls) {
                        Log.e("urls.length", "" + urls.length + urls);
                        if (urls != null && urls.length > 0) {
                            for (String url : urls) {
                                saveUrls(url);
                            }
                            // Shrinks the helper's remaining limit by the count just returned. For
                            // example, if maxPicForChoose is 9 and 2 results arrive, the limit
                            // becomes 7.
                            setMaxPic(pictureChooseHelper.maxPicForChoose - urls.length);
                        }
                        dialog.dismiss();

                    }
                },
                new PictureChooseHelper.OnPictureReturnFailureListener() {
                    @Override
                    public void OnPictureReturnFailure(View srcView, Throwable t, int errorNo,
                                                       String strMsg) {
                        EasyToast.showToast(getActivity(), "图片上传失败！");
                        // Only the expected count is reset, while callbackData and urls keep their
                        // values.
                        pictureChooseHelper.selectedCount = 0;
                        dialog.dismiss();
                    }
                }, 9);


    }

    /**
     * Payload of the next CallBackMessage, which keeps its value between calls.
     */
    String callbackData;
    /**
     * Builds callbackData from one result and posts it as a CallBackMessage on every call, whether
     * or not the size check passes.
     */
    void saveUrls(String url) {

        Log.e("urlurl1", "" + url);

        // urls grows only on the items branch, so plain URLs never advance this count.
        if (urls.size() == 0 || urls.size() < pictureChooseHelper.selectedCount) {

            try {
                // A result that starts with {"it is parsed as JSON, and its "items" value is
                // forwarded as a string. Any parse error leaves callbackData at its previous
                // value.
                if (url.startsWith("{\"it")){
                    String items = new JSONObject(url).getString("items");
                    urls.add(items);
                    callbackData = items;
                }else{
                    // Any other result is wrapped as a single-field object. For example, a.jpg
                    // becomes {"url":"a.jpg"}.
                    callbackData ="{\"url\":"+"\""+url+"\"}";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The JavaScript function name is read from preferences under "upImage"/"imageCallBack" on
        // every call, so a change stored between uploads takes effect for the next one.
        String upCallback = SharePreferenceUtil.getString(getContext(), "upImage", "imageCallBack");

        CallBackMessage callBackMessage = new CallBackMessage(1, -1, upCallback, callbackData );
        EventBus.getDefault().post(callBackMessage);
    }


    public void setMaxPic(int size) {
        pictureChooseHelper.setMaxPic(size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper's own picking requests return here and must be handed on.
        pictureChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper handles the permission result before the superclass does.
        pictureChooseHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void popupChooseDialog(int num, String chooseUpload) {
        pictureChooseHelper.popupChooseDialog(getChildFragmentManager(), num, chooseUpload);
    }
}
