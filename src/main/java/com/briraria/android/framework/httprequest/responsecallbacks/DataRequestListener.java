/*
 * Shows a progress dialog while a plain, non-paged request runs, and turns failed responses into
 * an error code and a user-facing message. onStart shows the dialog only when the context is an
 * AppCompatActivity. onDeliverFailureResponse normalizes the error and then calls onFailure. Both
 * onSuccess and onFailure dismiss the dialog, so a subclass that overrides them without calling
 * super leaves the dialog on screen. The dialog fragment is created once and reused for every
 * later request made through the same listener instance.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.ResponseParser;
import com.briraria.android.frameworkbase.dialog.ProgressFragment;
import com.briraria.android.frameworkbase.utils.SLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适用于正常的网络请求，不考虑分页网络请求
 */
public abstract class DataRequestListener<T> extends RequestListener<T>{
    public static final int ERR_CODE_INVALID_NET = -1;
    public static final int ERR_CODE_PARSE = -2;
    public static final int ERR_CODE_INTERNAL_SERVER = -3;

    private static final String INTERNAL_SERVER_ERROR = "REST/INTERNAL_SERVER_ERROR";
    private static final String ERR_STR_INVALID_NET = "网络不可用，请检查网络";
    private static final String ERR_STR_PARSE = "数据解析异常";
    private static final String ERR_STR_INTERNAL_SERVER = "未知错误";

    /**
     * Created lazily on the first showProgress and kept afterwards, so a shown dialog can be
     * dismissed by the same reference.
     */
    ProgressFragment progressFragment;
    boolean isProgressEnable;

    /**
     * The Class form wraps the class in a ResponseParser; both constructors turn the progress
     * dialog on by default.
     */
    public DataRequestListener(@NonNull Class clazz){
        super(new ResponseParser(clazz));
        enableProgress(true);
    }

    public DataRequestListener(@NonNull IResponseDataParser dataParser){
        super(dataParser);
        enableProgress(true);
    }

    /**
     * When disabled, both showProgress and hideProgress do nothing, so turning it off while a
     * dialog is visible leaves that dialog up.
     */
    public void enableProgress(boolean enableProgress){
        if(isProgressEnable != enableProgress){
            isProgressEnable = enableProgress;
        }
    }

    @Override
    public void onStart(Context context, String url) {
        // showProgress casts the context to AppCompatActivity, so this check keeps other contexts
        // from throwing ClassCastException.
        if(context instanceof AppCompatActivity){
            showProgress(context);
        }else{
            SLog.e(HttpRequest.TAG, "onStart(): 没有调用刷新dialog");
        }
    }

    @Override
    public void onSuccess(T t) {
        hideProgress();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        hideProgress();
    }

    public void showProgress(Context context){
        if(isProgressEnable){
            // Callers of this public method must pass an AppCompatActivity whenever progress is
            // enabled.
            AppCompatActivity act = (AppCompatActivity)context;
            if(progressFragment == null){
                progressFragment = new ProgressFragment();
                progressFragment.show(act.getSupportFragmentManager());
            }else{
                // A reused fragment is shown again only when it is not already visible, so
                // repeated onStart calls do not show it twice.
                if(!progressFragment.isVisible()){
                    progressFragment.show(act.getSupportFragmentManager());
                }
            }
        }
    }

    public void hideProgress(){
        if(isProgressEnable && progressFragment != null){
            // Skips fragments that were never attached; dismissAllowingStateLoss still works after
            // the host activity has saved its state.
            if(progressFragment.isAdded()) {
                progressFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 当收到服务器返回的错误的时候，按如下Json格式解析错误信息
     * {
     *   "code":20000,
     *   "message":"message text"
     * }
     */
    @Override
    public void onDeliverFailureResponse(Throwable t, int errCode, String errStr) {
        String errMsg;
        // The network case needs both -1 and an empty body, which is what
        // VolleyHttp.deliverErrorResponse sends when Volley got no network response.
        if(errCode == ERR_CODE_INVALID_NET && TextUtils.isEmpty(errStr)){//设置网络异常状态码
            errMsg = ERR_STR_INVALID_NET;
            errCode = ERR_CODE_INVALID_NET;
        }else{
            try {
                // Example: errCode 400 with {"code":20000,"message":"bad id"} gives "bad id" and
                // keeps 400. A 403 with the same body gives the fixed authorization text. A 500
                // gives "bad id" and keeps 500.
                JSONObject jobj = new JSONObject(errStr);
                String code = jobj.optString("code");
                String message = jobj.optString("message");
                // Any JSON body that lacks a code or message becomes ERR_CODE_PARSE, whatever the
                // HTTP status was.
                if(TextUtils.isEmpty(code) || TextUtils.isEmpty(message)) {
                    errMsg = ERR_STR_PARSE;
                    errCode = ERR_CODE_PARSE;
                    Log.w("Http", "解析异常， error code 或者 error message 为空");
                }else {
                    if(errCode == 400){//非法请求
                        errMsg = message;
                    }else if(errCode == 403){
                        errMsg = "授权失败";
                    }else{
                        errMsg = TextUtils.isEmpty(message) ? ERR_STR_INTERNAL_SERVER : message;
                    }
                }
            } catch (JSONException e) {
                // Non-JSON bodies, such as an HTML error page, end up here and are reported as
                // parse errors.
                e.printStackTrace();
                errMsg = ERR_STR_PARSE;
                errCode = ERR_CODE_PARSE;
                Log.w("Http", "解析异常， 服务器返回的数据非json格式");
            }
        }
        // Passes on the normalized pair; in this class onFailure also dismisses the dialog.
        this.onFailure(t, errCode, errMsg);
    }
}
