package net.lanrolia.mall.common.web.cache;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.io.FileUtil;
import com.briraria.android.frameworkbase.utils.zip.ZipExtractor;

import java.io.File;

import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.app.storagemanager.SpDao;
import net.lanrolia.mall.common.http.MyHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebService extends IntentService {

    /**
     * onHandleIntent handles only these two actions; any other action is ignored.
     */
    public static final String ACTION_REQUEST_URL = "net.lanrolia.mall.web.action.REQUEST_URL";
    public static final String ACTION_UPDATE_URL = "net.lanrolia.mall.web.action.UPDATE_URL";


    public static final String WEB_ASSETS_FILE_NAME = "www/web_cache_1.0.0.zip";
    public static final String WEB_VERTION = "1.0.0";
    public static final String WEB_CACHE = "web_cache";
    /**
     * Evaluates to "web_cache_1.0.0". It names both the copied zip and the extraction directory,
     * which is how parseVersionId finds the version in the stored URL.
     */
    public static final String WEB_CACHE_PATH_NAME = WEB_CACHE + "_"+WEB_VERTION;

    public final static void requestCacheUrl(Context context) {
        Intent intent = new Intent(context, NativeWebService.class);
        intent.setAction(ACTION_REQUEST_URL);
        context.startService(intent);
    }

    public NativeWebService() {
        super("nativeWebService");
    }

    public NativeWebService(String name) {
        super(name);
    }

    /**
     * IntentService runs this on a worker thread, one intent at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();

        if (ACTION_REQUEST_URL.equals(action)) {
            findCurrentUrl();
        } else if (ACTION_UPDATE_URL.equals(action)) {
            updateWebUrl();
        }
    }


    private void updateWebUrl() {
        IHttpRequest request = new MyHttpRequest(this);
        // Expects a JSON body with a "version" field; malformed JSON is caught and only printed.
        request.get(UrlCenter.WEB_CHECK_UPDATE, null, new DataRequestListener<String>(String.class) {
            @Override
            public void onSuccess(String versionInfo) {
                super.onSuccess(versionInfo);
                SLog.e("vivi", "onSuccess + " + versionInfo);
                try {
                    JSONObject jsonObject = new JSONObject(versionInfo);
                    jsonObject.optString("source");
                    String version = jsonObject.optString("version");
                    //比较服务器版本号与当前版本号
                    isTheLatestVersion(version);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }

    /**
     * Returns true when the server version is higher, comparing part by part. With current 1.0.0
     * and server 1.0.2, parts 0 and 1 are equal and 2 > 0, so it returns true. Server 0.9.9 gives
     * 0 < 1 and returns false, and equal versions return false. It also returns true when nothing
     * is stored or either version lacks exactly three parts. A non-numeric part makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private boolean isTheLatestVersion(String version) {
        //先找到当前的版本号
        String curUrl = SpDao.getWebCacheUrl(this);
        boolean ret = true;
        if(!TextUtils.isEmpty(curUrl)){
            String currectVersion = parseVersionId(curUrl);
            String[] currVersionIds = currectVersion.split("\\.");
            String[] newVersionIds = version.split("\\.");

            //认为版本号的格式都是 1.1.3 这样的
            if(currVersionIds.length == 3 && newVersionIds.length == 3){
                for (int i = 0; i < 3; i++) {
                   int currVerId =  Integer.parseInt(currVersionIds[i]);
                   int newVerId =  Integer.parseInt(newVersionIds[i]);
                   if(newVerId > currVerId){
                       //说明有更新
                       return true;
                   } else if (newVerId < currVerId) {
                       return false;
                   }
                }
                return false;
            }
            return true;
        }
        return ret;
    }

    /**
     * Splits on "/" and returns the text after "web_cache_" in the first matching segment. For
     * example, …/web_cache_1.0.0/index.html gives "1.0.0". It returns null when no segment
     * matches.
     */
    private String parseVersionId(String curUrl) {
        String[] urlFrags = curUrl.split("\\/");
        for (String str:urlFrags
             ) {
            String prefix = "web_cache_";
            if(str.startsWith(prefix)){
              return  str.substring(prefix.length());
            }
        }
        return null;
    }

    public void findCurrentUrl() {

        // Because isTime2UpdateUrl returns true, every request also queues an update check.
        // IntentService handles it after this intent finishes.
        if (isTime2UpdateUrl()) {
            Intent intent = new Intent(this, NativeWebService.class);
            intent.setAction(ACTION_UPDATE_URL);
            startService(intent);
        }

        // The stored URL is reused only while its index.html still exists on disk.
        String spUrl = SpDao.getWebCacheUrl(this);
        if (isSpUrlIsValide(spUrl)) {
            notifyWebUrl(spUrl);
        } else {
            //1.从asset将数据拷贝到sdcard
            //2.从sdcard中解压到指定的目录
            //3.将解压的目录加入sp,  同时通知监听者
            String sdcardZipPath = FileManager.getWebCachePath(this) + WEB_CACHE_PATH_NAME + ".zip";
            String   toPath = FileManager.getWebCachePath(this)+WEB_CACHE_PATH_NAME;
            // The asset must be on storage before extraction, since ZipExtractor reads from
            // sdcardZipPath.
            FileUtil.copyAssetToSDCard(getAssets(), WEB_ASSETS_FILE_NAME, sdcardZipPath);
            extractZipAndNotify(sdcardZipPath, toPath);
        }
    }

    private void extractZipAndNotify(final String sdcardZipPath, final String toPath) {
        // Only onComplete stores and posts a URL. A failure only logs and leaves the stored URL
        // unchanged.
        ZipExtractor zipExtractor = new ZipExtractor(this, sdcardZipPath, toPath, new ZipExtractor.OnExtractListener() {
            @Override
            public void onProgressUpdate(long currSize) {
                SLog.e("vivi", "onProgressUpdate currSize == " + currSize);
            }

            @Override
            public void onComplete(long totalSize) {
                SLog.e("vivi", "onComplete totalSize == " + totalSize);
                String url = "file://" + toPath + File.separator + "index.html";
                SLog.e("url", url);
                SpDao.setWebCacheUrl(NativeWebService.this, url);
                notifyWebUrl(url);
            }

            @Override
            public void onFailure(int errorCode, long totalSize, long currSize) {
                SLog.e("vivi", "onFailure errorCode == " + errorCode + "totalSize" + totalSize);
            }

            @Override
            public void onCaculateTotalSize(long totalSize) {
                SLog.e("vivi", "onCaculateTotalSize totalSize == " + totalSize);
            }
        });
        zipExtractor.execute();
    }

    /**
     * Any EventBus subscriber to UrlMessage on the default bus receives the URL.
     */
    void notifyWebUrl(String url) {
        EventBus.getDefault().post(new UrlMessage(url));
    }

    private boolean isSpUrlIsValide(String spUrl) {
        if (!TextUtils.isEmpty(spUrl)) {
            String filePath = spUrl.substring("file://".length());
            if (FileUtil.isFileExist(filePath)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTime2UpdateUrl() {
        return true;
    }


    /**
     * Gives bound clients direct access to this service instance through onBind.
     */
    public class MyBinder extends Binder {
        public NativeWebService getService() {
            return NativeWebService.this;
        }
    }

    private MyBinder myBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }


}
