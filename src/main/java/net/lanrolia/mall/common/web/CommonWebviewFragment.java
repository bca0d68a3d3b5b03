/*
 * Shows a URL in a CommonWebview and bridges the page to native code. onCreateView reads the URL
 * argument, attaches a MobileFunImpl as "WebAppJS", loads the page, registers with EventBus and
 * installs the chrome and navigation clients. EventBus messages from the picture fragments are
 * turned into JavaScript calls on the page. Activity results go to the webview and to every
 * registered interface that implements ActivityResultTransferable.
 */
package net.lanrolia.mall.common.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.web.ActivityResultTransferable;
import com.briraria.android.framework.web.CommonWebview;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.app.LiveBroadcastUrlActivity;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.entity.LiveBroadEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebviewFragment extends BaseFragment {

    public static final String KEY_URL = "URL";

    private String mUrl;

    protected CommonWebview mWebView;

    String mTitle;

    /**
     * JavaScript interfaces keyed by the name exposed to the page. It lets onActivityResult and
     * onDestroyView reach the interface objects later.
     */
    private Map<String, Object> mJspInterfaceMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mWebView is assigned only in createDataView, so this super call must have run it before
        // initWebView uses the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
        }
        // Interfaces are attached before loadUrl so the first page can already call WebAppJS.
        initWebView();

        mWebView.loadUrl(mUrl);

        Log.e("webdebug","  mWebView.loadUrl(mUrl);   "+mUrl );
        // Undone in onDestroyView. EventBus throws if an object is registered twice, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
        setupWebview();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cast on the next line relies on initWebView having stored a MobileFunImpl under
        // "WebAppJS".
        EventBus.getDefault().unregister(this);
        ((MobileFunImpl) mJspInterfaceMap.get("WebAppJS")).onDestroyView();
    }

    public static CommonWebviewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        CommonWebviewFragment fragment = new CommonWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses can override this to attach more interfaces, but they should keep WebAppJS
     * because onDestroyView expects it.
     */
    protected void initWebView() {
        mWebView.init(this);
        addJavascriptInterface(new MobileFunImpl(this), "WebAppJS");
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_webview, null);
        mWebView = (CommonWebview) view.findViewById(R.id.webView);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebView.onActivityResult(requestCode, resultCode, data);
        // The webview gets the result first, and then each interface implementing
        // ActivityResultTransferable receives it too.
        for (Map.Entry<String, Object> entry : mJspInterfaceMap.entrySet()) {
            if (entry.getValue() instanceof ActivityResultTransferable) {
                ActivityResultTransferable art = (ActivityResultTransferable) entry.getValue();
                art.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public CommonWebview getWebview() {
        return mWebView;
    }

    /**
     * Use this instead of mWebView directly so the object is tracked in mJspInterfaceMap. Reusing
     * a name replaces the earlier entry in the map.
     */
    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(Object obj, String name) {
        mWebView.addJavascriptInterface(obj, name);
        mJspInterfaceMap.put(name, obj);
    }

    private void setupWebview() {
        getWebview().setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                mTitle = title;
                // Only pages whose URL contains this live-activity prefix post their title as a
                // LiveBroadEntity.
                if (webView.getUrl().contains("http://live.shop.example/?c=activity&a=live&id")){

                    EventBus.getDefault().post(new LiveBroadEntity(mTitle));

                }
            }
        });
        getWebview().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. Matching URLs are
                // saved to preferences under "url"/"title" and opened in LiveBroadcastUrlActivity
                // with an empty second argument instead.
                if (url.contains("http://live.shop.example/activity.php?a=userAssign&id=")){
                    SharePreferenceUtil.saveString(MyApplication.getAppContext(),"url","title",url);
                    Log.e("title111",SharePreferenceUtil.getString(MyApplication.getAppContext(),"url","title") );
                    LiveBroadcastUrlActivity.start(getActivity(),url,"");
                    return true;
                } else {
                    if (url.contains("file://kefu")) {
                        view.loadUrl("http://kefu.easemob.com/webim/im_cached.html?v=47.23.1");//--是根据这个url判断跳转到环信聊天界面
                        return true;
                    }
                    // For example, page#/redPacketP?x=1 splits into [page, /redPacketP?x=1], and
                    // the account's base URL + "#/redPacketP?x=1" is loaded. Only the text between
                    // the first and second '#' is kept.
                    if (url.contains("#/redPacketP")) {
                        String[] strs = url.split("#");
                        view.loadUrl(AccountManager.getCurrentAccount().getUrl()+"#"+strs[1]);
                        return true;
                    }
                }
                // All other URLs are loaded by the WebView as usual.
                return false;
            }
        });
    }

    private void back() {
        mWebView.goBack();
    }

    /**
     * Runs on the main thread because it calls into the WebView. For result 2, types 1 to 3 all
     * pass the payload to onUploadSuccess and type 4 passes it to afterCountUnreadMessage. Any
     * other result or type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadMessageReceived(FileUploadMessage message) {
        if (message.getResult() == 2) {
            switch (message.getType()) {
                case 1:
                    getWebview().callJsFunction("onUploadSuccess", message.getUrl());
                    break;
                case 2:
                    getWebview().callJsFunction("onUploadSuccess", message.getUrl());
                    break;
                case 3:
                    getWebview().callJsFunction("onUploadSuccess", message.getUrl());
                    break;
                case 4:
                    getWebview().callJsFunction("afterCountUnreadMessage", message.getUrl());
                    break;
            }
        }
    }


    /**
     * For result -1 with type 1 or 5, this calls the page function named by the message itself
     * with its data. AddPictureDialogFragment1 posts this kind of message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callBackMessageReceived(CallBackMessage message) {
        if (message.getResult() == -1) {
            switch (message.getType()) {

                case 1:
                    getWebview().callJsFunction(message.getResultMessage(), message.getData());
                    break;

                case 5:
                    getWebview().callJsFunction(message.getResultMessage(), message.getData());

                    break;

            }
        }
    }




}
