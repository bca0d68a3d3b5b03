/*
 * Uploads a local file to Qiniu cloud storage in two asynchronous steps. First an HTTP GET to
 * UrlCenter.QINIU_TOKEN fetches an upload token. Then a shared UploadManager puts the file under a
 * key made from the current time. The caller's DataRequestListener receives either a public URL
 * built from that key, or onFailure with an HTTP error code or one of the two codes declared here.
 * The UploadManager is built lazily on first use and reused by every later upload.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.text.TextUtils;

import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.SLog;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QiniuFileUploader 用于统一在app中，图片资源的上传fileuploader
 */
public class QiniuFileUploader {

    /**
     * 17 means the token response couldn't be parsed or held no token. 18 means Qiniu did not
     * report the upload as OK.
     */
    public static final int ERR_INVALIDE_TOKEN = 17;
    public static final int ERR_FAILURE = 18;

    /**
     * @param context
     * @param srcFilePath 要上传的资源文件路径
     * @param listener    上传成功或失败，通过dataRequestListener进行监听，根据自定义的响应码，参照上面自定义的错误码
     */
    public static final void uploadFile(Context context, final String srcFilePath, final DataRequestListener listener) {
        // The token response must be a JSON object with the token under "value". A missing value
        // gives an empty string, which the private overload reports as ERR_INVALIDE_TOKEN.
        IHttpRequest httpRequest = new MyHttpRequest(context);
        httpRequest.get(UrlCenter.QINIU_TOKEN, null, new DataRequestListener<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsObject = new JSONObject(response);
                    final String qiniuToken = jsObject.optString("value");
                    uploadFile(qiniuToken, srcFilePath, listener);
                } catch (JSONException e) {

                    e.printStackTrace();
                    listener.onFailure(e, ERR_INVALIDE_TOKEN, "token 失效");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                listener.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private static void uploadFile(final String qiniuToken, final String srcFilePath, final DataRequestListener listener) {

        if (TextUtils.isEmpty(qiniuToken)) {
            listener.onFailure(new UnknownError(), ERR_INVALIDE_TOKEN, "token 失效");
        } else {
            String filePath = srcFilePath;
            if (srcFilePath.startsWith("file://")) {
                filePath = srcFilePath.substring("file://".length());
            }
            UploadManager uploadManager = getUploadManager();
            // The key is the start time in milliseconds. The success URL is built from the key
            // that Qiniu passes back to complete.
            String randomKey = System.currentTimeMillis() + "";
            uploadManager.put(filePath, randomKey, qiniuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    SLog.e("vivi", key + ",\r\n " + info + ",\r\n " + response);
                    // Only info.isOK() counts as success. Every other outcome becomes ERR_FAILURE,
                    // with the details only logged.
                    if (info.isOK()) {
                        String iconUrl = "http://files.example/" + key;
                        listener.onSuccess(iconUrl);
                    } else {
                        listener.onFailure(new UnknownError(), ERR_FAILURE, "图片上传失败！");
                    }
                }
            }, null);
        }
    }

    private static UploadManager sUploadManager;

    /**
     * Files over 512 KB are uploaded in 256 KB chunks with no resume recorder. The connect timeout
     * is 10 seconds and the response timeout 60 seconds.
     */
    public static UploadManager getUploadManager() {
        if (sUploadManager == null) {
            // The system property "mall.qiniu.host" points uploads at another upload host (e.g. a
            // local stand-in); without it the given hosts are used.
            String host = System.getProperty("mall.qiniu.host");
            Zone myZone = host != null ? new Zone(new ServiceAddress(host), new ServiceAddress(host))
                    : new Zone(new ServiceAddress("https://up-z0.qiniu.com"), new ServiceAddress("https://upload-z2.qiniu.com"));
            Configuration config = new Configuration.Builder().chunkSize(256 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(512 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时，单位秒
                    .responseTimeout(60) // 服务器响应超时，单位秒
                    .recorder(null)  // recorder分片上传时，已上传片记录器
                    .zone(myZone) // 设置七牛云上传区域
                    .build();
            sUploadManager = new UploadManager(config);
        }
        return sUploadManager;
    }


    /**
     * Runs the full token-then-upload path with an empty source path and callbacks that only call
     * the base listener methods.
     */
    public static final void test(Context context) {
        uploadFile(context, "", new DataRequestListener(Object.class) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
