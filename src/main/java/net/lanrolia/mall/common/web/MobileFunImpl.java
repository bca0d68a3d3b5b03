/*
 * Backs the JavaScript bridge of a CommonWebviewFragment: each @JavascriptInterface method is
 * called from page script, and the WebView runs those calls on its own thread rather than the UI
 * thread. The methods act in three ways: they open native screens, they start pickers, share
 * sheets, scans or payments, or they hand results back. Results go back through a return value, an
 * EventBus message, or a javascript: URL loaded into the fragment's WebView, where onPaySuccess(0)
 * reports a successful payment and onPaySuccess(1) a failed one. The constructor registers two
 * broadcast receivers and adds three child helper fragments. onDestroyView must be called to
 * unregister the receivers, and onActivityResult must be fed the results of the activities this
 * class starts.
 */
package net.lanrolia.mall.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrirex.youmengsharelib.ui.SharePlatformsFragment;
import com.briraria.android.framework.datetimepicker.DatePickerFragment;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.picture.clipimage.PhotoActionHelper;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.frameworkbase.utils.AppUtil;
import com.briraria.android.frameworkbase.utils.BitmapUtil;
import com.briraria.android.frameworkbase.utils.NetUtil;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.app.MainActivity;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.app.setting.SettingActivity;
import net.lanrolia.mall.common.http.TokenInfo;
import net.lanrolia.mall.common.pay.AliPayInfo;
import net.lanrolia.mall.common.pay.AlipayHandler;
import net.lanrolia.mall.common.pay.PayHelper;
import net.lanrolia.mall.common.pay.PayReceiver;
import net.lanrolia.mall.common.pay.PayReceiverFail;
import net.lanrolia.mall.common.pay.PayResultCallback;
import net.lanrolia.mall.common.pay.WechatPayEntity;
import net.lanrolia.mall.community.CommunnityAcActivity;
import net.lanrolia.mall.community.SquareActivity;
import net.lanrolia.mall.entity.ColorSetEntity;
import net.lanrolia.mall.message.MessageActivity;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileFunImpl implements MobileImpable {

    public static final String TAG = MobileFunImpl.class.getSimpleName();
    private CommonWebviewFragment mFragment;
    private IWXAPI msgApi;
    /**
     * The request codes work out to 449, 540, 585 and 588. onActivityResult depends on all four
     * being distinct to tell photo, album, scan and clip results apart.
     */
    public static final int TAKE_PHOTO_REQUEST = 449;
    public static final int SELECT_ALBUM_REQUEST = 3 * 180;
    public static final int REQUEST_KEY = 3 * 195;
    public static final int CLIP_REQUEST = 3 * 196;

    /**
     * Static, so it is shared by every instance. It must hold the camera output URI before a
     * TAKE_PHOTO_REQUEST result arrives, because onActivityResult dereferences it without a null
     * check.
     */
    public static Uri mImageUri;
    public PayReceiver payReceiver;
    public GetMediaAndUploadFragment getMediaAndUploadFragment;
    public AddPictureDialogFragment addPictureDialogFragment;
    public AddPictureDialogFragment1 addPictureDialogFragment1;
    private PayTask alipay;
    private PayReceiverFail payReceiverFail;
    /**
     * Computed once per instance from the current time. Every photo or album pick through this
     * instance is clipped into the same file under mFilePath, and setBitmapSize then overwrites
     * that file.
     */
    private String mFilename = "/" + System.currentTimeMillis() + ".png";
    private String mFilePath = null;

    /**
     * Format template with a single integer slot; filled with 3, it would read
     * javascript:onPaySuccess('',3).
     */
    String payResultUrl = "javascript:onPaySuccess('',%1$d)";
    /**
     * Receives the result string that startAliPay posts from its worker thread. The callback maps
     * success to onPaySuccess(0) and failure to onPaySuccess(1) in the page.
     */
    private AlipayHandler alipayHanlder = new AlipayHandler(new PayResultCallback() {
        @Override
        public void onSuccess() {

            mFragment.getWebview().loadUrl("javascript:onPaySuccess(0)");
        }

        @Override
        public void onFail() {
            mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
        }
    });

    /**
     * The order matters: initPay needs the fragment's context, and the three child fragments are
     * added with commit(). commit() only schedules each addition, so the helpers attach on a later
     * main-thread pass. Their methods that rely on being attached, such as the progress dialog
     * made in GetMediaAndUploadFragment.onCreate, work only after that pass.
     */
    public MobileFunImpl(CommonWebviewFragment fragment) {
        this.mFragment = fragment;
        initPay();                            //初始化支付
        getTokenInfo();
        mFilePath = FileManager.getImagePath(mFragment.getActivity());
        getMediaAndUploadFragment = new GetMediaAndUploadFragment();
        mFragment.getChildFragmentManager().beginTransaction().add(getMediaAndUploadFragment, "getMediaAndUploadFragment").commit();
        addPictureDialogFragment = new AddPictureDialogFragment();
        mFragment.getChildFragmentManager().beginTransaction().add(addPictureDialogFragment, "addPictureDialogFragment").commit();
        addPictureDialogFragment1 = new AddPictureDialogFragment1();
        mFragment.getChildFragmentManager().beginTransaction().add(addPictureDialogFragment1, "addPictureDialogFragment1").commit();
    }

    private void initPay() {
        // The WXAPI instance is kept in msgApi and serves both the installed-and-supported check
        // in pay and the request sent in onStartWechatPay.
        msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        String wetharAppid = "YOUR_WECHAT_APP_ID";
        msgApi.registerApp(wetharAppid);
        alipay = new PayTask(mFragment.getActivity());
        payReceiver = new PayReceiver(new PayResultCallback() {
            @Override
            public void onSuccess() {
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(0)");
            }

            @Override
            public void onFail() {
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
            }
        });
        // Broadcasts with action "wecharpay" are routed to payReceiver. This registration, and the
        // one for "wecharpayfail", stay active until onDestroyView unregisters them.
        getContext().registerReceiver(payReceiver, new IntentFilter("wecharpay"));
        payReceiverFail = new PayReceiverFail(new PayResultCallback() {
            @Override
            public void onSuccess() {
                // Both callbacks of the failure receiver report 1, so the page sees
                // onPaySuccess(1) whichever one fires.
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
            }

            @Override
            public void onFail() {
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
            }
        });
        getContext().registerReceiver(payReceiverFail, new IntentFilter("wecharpayfail"));
    }

    /** Unregisters the pay receivers that initPay registered; the fragment calls it as its view goes. */
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must run exactly once for each construction.
        getContext().unregisterReceiver(payReceiver);
        getContext().unregisterReceiver(payReceiverFail);
    }

    private Context getContext() {
        return mFragment.getContext();
    }

    @Override
    @JavascriptInterface
    @Keep
    public String getTokenInfo() {
        // Returns null to the page when AccountManager reports the token invalid; otherwise it
        // returns the TokenInfo's string form.
        String token = null;
        if (AccountManager.isTokenValid()) {
            TokenInfo tokenInfo = AccountManager.getTokenInfo();
            token = tokenInfo.toString();
        }
        return token;

    }

    /**
     * Instance field reset at the start of each call, so the count never carries over between
     * calls.
     */
    private int unread=0;
    @Override
    @JavascriptInterface
    @Keep
    public void countUnreadMessage(String callBack) {
        unread=0;
        MessageDao messageDao=MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
        // Loads every stored Message and counts those whose type equals "0"; with no rows, the
        // count is 0.
        List<Message> list=messageDao.queryBuilder().build().list();
        for (int i=0;i<list.size();i++){
            if (list.get(i).getType().equals("0")){
                unread++;
            }
        }
        try {
            JSONObject jsonobject = new JSONObject(callBack);
            // The argument must be JSON with a "callback" key. Without one, JSONException is
            // caught and no message is posted, even though the count was already computed.
            String callback = jsonobject.getString("callback");
            // With three rows of type "0", the payload becomes {"success":true,"value":3}.
            FileUploadMessage m = new FileUploadMessage(4,2,"{\"success\":true,\"value\":"+unread+"}");
            EventBus.getDefault().post(m);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void setStatusBar(String config) {
        // config是个json格式
        Log.e("ssssss",config);
        try {
            JSONObject jsonobject = new JSONObject(config);
            String color = jsonobject.getString("color");

            // getString returns the text of the "color" entry whether it is a nested object or a
            // string holding JSON, and that text is parsed again here. For example,
            // {"color":{"from":"#fff","to":"#000"}} posts ColorSetEntity("#fff","#000").
            JSONObject colorJson = new JSONObject(color);
            String from = colorJson.getString("from");
            String to = colorJson.getString("to");


            Log.e("fromfrom",from+ to);
            EventBus.getDefault().post(new ColorSetEntity(from,to));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void login() {
        Log.d("kyluzoi", "web use login");
    }


    @Override
    @JavascriptInterface
    @Keep
    public void closeActivity() {
        //关闭社区页面
        if (CommunnityAcActivity.CommunnityAcActivity != null)
            CommunnityAcActivity.CommunnityAcActivity.finish();
    }


    @Override
    @JavascriptInterface
    @Keep
    public void goCommunity() {
        //前往社区广场
        SquareActivity.start(getContext());

    }

    @Override
    @JavascriptInterface
    @Keep
    public void navigateToActivity(String config) {
        // config是个json格式
        // path String 活动路径

        try {
            JSONObject jsonobject = new JSONObject(config);
            String path = jsonobject.getString("path");
            // Only the exact path "pages/setting" opens a screen; any other path is ignored
            // without an error.
            if (path.equals("pages/setting")) {
                SettingActivity.start(getContext());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    @JavascriptInterface
    @Keep
    public void goUploadImage(int type) {
        Log.e(TAG, "goUploadImage: ");
        // The choose-picture dialog belongs to the child fragment added in the constructor, so
        // that addition must have been committed before the page calls this.
        addPictureDialogFragment.popupChooseDialog();


    }

    @Override
    @JavascriptInterface
    @Keep
    public void goUploadVedio() {
        Log.e(TAG, "goUploadVedio: ");
        // Delegates to the media fragment, which picks a video, uploads it and posts the resulting
        // URL on EventBus.
        getMediaAndUploadFragment.getVedio();
    }

    @Override
    @JavascriptInterface
    @Keep
    public void datePicker(String datePicker) {
        try {
            JSONObject jsonobject = new JSONObject(datePicker);
            // The cast and the get call require both "current" and "callback" to be present and to
            // be strings; a missing key throws JSONException, which is caught below so no picker
            // is shown.
            String currentDate = (String) jsonobject.get("current");
            final String callback = (String) jsonobject.get("callback");
            Calendar current = Calendar.getInstance();
            try {
                // Only a yyyy-MM-dd value moves the calendar. A ParseException leaves it at the
                // current time, the default from Calendar.getInstance.
                current.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(currentDate));
            } catch (ParseException e) {
                // no current date, or one not in the callback's year-month-day form: today
            }
            final DatePickerFragment frag = new DatePickerFragment(current);
            frag.setOnDateSelectedListener(new DatePickerFragment.OnDateSelectedListener() {

                @Override
                public void onDateSelected(int year, int month, int day) {
                    // The parts are joined with hyphens and no zero padding, so single-digit
                    // months and days stay one digit. month is used exactly as DatePickerFragment
                    // supplies it.
                    String date = year + "-" + month + "-" + day;
                    // The callback name from the request travels with the date, so the EventBus
                    // subscriber can address the matching page function.
                    CallBackMessage callBackMessage = new CallBackMessage(5, -1, callback, date);
                    EventBus.getDefault().post(callBackMessage);
                    frag.dismiss();
                }
            });
            frag.show(mFragment.getFragmentManager());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void chooseUpload(String chooseUpload) {
        Log.e("chooseUpload", chooseUpload);

        try {
            JSONObject jsonobject = new JSONObject(chooseUpload);
            String type = jsonobject.getString("type");
            // The callback is saved under key imageCallBack in the upImage preferences before the
            // type is checked, so a request of any type replaces the stored value.
            SharePreferenceUtil.saveString(getContext(), "upImage", "imageCallBack", jsonobject.getString("callback"));
            if (type.equals("image")) {
                int limit = jsonobject.getInt("limit");
                // Image requests must carry an integer "limit". The raw request string is passed
                // on unchanged together with that limit.
                addPictureDialogFragment1.popupChooseDialog(limit, chooseUpload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    @JavascriptInterface
    @Keep
    public void goUploadAudio() {
        Log.e(TAG, "goUploadAudio: ");
        // Same flow as goUploadVedio, but through the audio picker; the media fragment remembers
        // which kind was asked for.
        getMediaAndUploadFragment.getAudio();
    }

    @Override
    @JavascriptInterface
    @Keep
    public void getFilePath() {


    }

    @Override
    @JavascriptInterface
    @Keep
    public void uploadImage(String tag) {
        Log.d("kyluzoi", "web use uploadimage");
    }

    @Override
    @JavascriptInterface
    @Keep
    public void showToast(String url) {

    }

    @Override
    @JavascriptInterface
    @Keep
    public void navigateToMessage() {
        //前往消息页面
        MessageActivity.start(getContext());
    }


    @Override
    @JavascriptInterface
    @Keep
    public void scanQrCode() {
        //启动扫描
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        //打开扫描界面
        mFragment.startActivityForResult(intent, REQUEST_KEY);

    }


    @Override
    @JavascriptInterface
    @Keep
    public void share(String title, String desc, String picUrl, String msgUrl) {
        //调用分享库
        Log.e("kyluzoi", msgUrl);
        // Shows the platform chooser built from the four values. Each of the three outcomes shows
        // its own short toast, and nothing is reported back to the page.
        SharePlatformsFragment fragment = SharePlatformsFragment.newInstance(title, desc, picUrl, msgUrl);
        fragment.setShareListener(new ShareListener() {
            @Override
            public void onShareSuccess(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailed(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareCancel(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        fragment.show(mFragment.getFragmentManager(), "");

    }

    @Override
    @JavascriptInterface
    @Keep
    public void shareWithTitle(String title, String desc, String picUrl, String msgUrl, int platType) {
        // 0 是微信 1是朋友圈 其他为qq
        if (platType == 0) {
            shareType(title, desc, picUrl, msgUrl, SharePlatform.WECHAT);

        } else if (platType == 1) {
            shareType(title, desc, picUrl, msgUrl, SharePlatform.WECHATMOMENTS);

        } else {
            shareType(title, desc, picUrl, msgUrl, SharePlatform.QQ);

        }
    }

    private void shareType(String title, String desc, String picUrl, String msgUrl, SharePlatform pf) {
        ShareData shareInfo = new ShareData(title, desc, picUrl, msgUrl);
        // Shares straight to the given platform with no chooser, using the same three toasts as
        // share.
        ShareHelper.share(mFragment.getActivity(), pf, shareInfo, new ShareListener() {
            @Override
            public void onShareSuccess(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailed(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareCancel(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    @JavascriptInterface
    @Keep
    public void backProject() {
        MainActivity.start(getContext());
    }

    @Override
    @JavascriptInterface
    @Keep
    public void back() {
        // Finishes the whole hosting activity, not just the web fragment.
        mFragment.getActivity().finish();
    }

    @Override
    @JavascriptInterface
    @Keep
    public void showTabBar() {

    }

    @Override
    @JavascriptInterface
    @Keep
    public void hideTabBar() {
    }


    @Override
    @JavascriptInterface
    @Keep
    public boolean netIsAvalible() {

        // Returned synchronously to the calling script, as is getVersionCode below.
        return NetUtil.isAvalible(mFragment.getActivity());
    }

    @Override
    @JavascriptInterface
    @Keep
    public int getVersionCode() {
        return AppUtil.getVersionCode(mFragment.getActivity());
    }

    @Override
    @JavascriptInterface
    @Keep
    public void tocleanCache() {

        //进入设置页面
        SettingActivity.start(getContext());

    }

    @Override
    @JavascriptInterface
    @Keep
    public void logOut() {

    }

    @Override
    @JavascriptInterface
    @Keep
    public void pay(int payType, String orderNum) {
        // 0 starts the Alipay flow and 1 starts the WeChat flow; any other value does nothing and
        // reports nothing to the page.
        switch (payType) {
            case 0://ali支付
                getAlipayInfo(orderNum);
                break;
            case 1://wx支付
                // Both the installed check and the API support check must pass; otherwise only a
                // toast is shown and no order request is made.
                boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                        && msgApi.isWXAppSupportAPI();

                if (!sIsWXAppInstalledAndSupported) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    getWechatPayInfo(orderNum);

                }
                break;
            default:
                break;
        }
    }

    private void getWechatPayInfo(String orderNo) {
        // First fetches the signed prepay fields for the order from the server; the WeChat app is
        // invoked only when that request succeeds.
        PayHelper.wechatPay(getContext(), orderNo, new DataRequestListener<WechatPayEntity>(WechatPayEntity.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(WechatPayEntity o) {
                // Called before super.onSuccess, so the WeChat request goes out before any default
                // success handling in DataRequestListener runs.
                onStartWechatPay(o);
                super.onSuccess(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void onStartWechatPay(WechatPayEntity wechatPayEntity) {
        // Copies each server field into the matching PayReq field one for one. The outcome comes
        // back later as a "wecharpay" or "wecharpayfail" broadcast to the receivers from initPay.
        PayReq request = new PayReq();
        request.appId = wechatPayEntity.getAppid();
        request.partnerId = wechatPayEntity.getPartnerid();
        request.prepayId = wechatPayEntity.getPrepayid();
        request.packageValue = wechatPayEntity.getPackageX();
        request.nonceStr = wechatPayEntity.getNoncestr();
        request.timeStamp = wechatPayEntity.getTimestamp();
        request.sign = wechatPayEntity.getSign();
        msgApi.sendReq(request);
    }

    private void getAlipayInfo(String orderNO) {
        // Fetches the order string from the server and hands it to startAliPay on success; a
        // failure only runs the listener's default handling.
        PayHelper.aliPay(getContext(), orderNO, new DataRequestListener<AliPayInfo>(AliPayInfo.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(AliPayInfo o) {
                startAliPay(o);
                super.onSuccess(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void startAliPay(final AliPayInfo info) {
        // PayTask.pay blocks until the payment ends, so it runs on a new thread. Its result string
        // is passed to alipayHanlder inside a Message with what set to 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info.getOrderString());
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                msg.obj = result;
                alipayHanlder.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo, album and clip results count only when RESULT_OK. Scan results are read whatever
        // the result code, because the scanner reports success or failure through result_type.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO_REQUEST) {
                // The photo is read from the file behind mImageUri and clipped into mFilePath plus
                // mFilename; the clip returns under CLIP_REQUEST.
                clipImage(mImageUri.getPath().toString(), mFilePath + mFilename);
            } else if (requestCode == SELECT_ALBUM_REQUEST) {
                // Uses the first entry of the INTENT_SELECTED_PICTURE list, so the album pick must
                // return at least one path.
                String picturePath = data.getExtras().getStringArrayList("INTENT_SELECTED_PICTURE").get(0);
                clipImage(picturePath, mFilePath + mFilename);
            } else if (requestCode == CLIP_REQUEST) {
                setBitmapSize();
            }
        }
        if (requestCode == REQUEST_KEY) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A result_type of 1 carries the decoded text, and 2 means decoding failed;
                    // any other value, or no bundle at all, shows nothing.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        Toast.makeText(getContext(), "解析结果:" + result, Toast.LENGTH_LONG).show();
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setBitmapSize() {
        // Decodes the clipped file with 80 by 80 arguments and saves the bitmap back to the same
        // path, replacing the clip output.
        Bitmap userHeader = BitmapUtil.decodeBitmapFromFilePath(mFilePath + mFilename, 80, 80);
        BitmapUtil.saveBitmap(userHeader, mFilePath + mFilename, true);
    }

    private void clipImage(String url, String outputUrl) {

        // The maximum output width starts at 0 and becomes 100 only on displays 480 pixels wide or
        // narrower.
        int maxWidth = 0;
        int width = mFragment.getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        if (width <= 480) {
            maxWidth = 100;
        }

        // Starting the clip with mFragment sends the result to the fragment under CLIP_REQUEST,
        // which onActivityResult turns into setBitmapSize.
        PhotoActionHelper.clipImage(mFragment.getActivity()).input(url)
                .output(outputUrl).maxOutputWidth(maxWidth)
                .requestCode(CLIP_REQUEST).start(mFragment);
    }

    private Uri createNewPictureUri(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names the file IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, under the image
        // directory from FileManager. Two calls within the same second produce the same name.
        File mediaFile = new File(FileManager.getImagePath(context) + File.separator + "IMG_" + timeStamp + ".jpg");
        return Uri.fromFile(mediaFile);
    }
}
