package net.lanrolia.mall.common.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.web.ActivityResultTransferable;
import com.briraria.android.framework.web.X5CommonWebview;
import com.briraria.android.frameworkbase.utils.SLog;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;
import java.util.Map;

import net.lanrolia.mall.R;
import net.lanrolia.mall.community.ArticalIndexActivity;
import net.lanrolia.mall.community.ReleaseActivity;
import net.lanrolia.mall.community.SquareActivity;
import net.lanrolia.mall.community.TopicListActivity;

public class X5CommonWebviewFragment extends BaseFragment {
    private static final String KEY_URL = "URL";
    private X5CommonWebview mWebView;
    private String mUrl;

    /**
     * Maps names to objects shared between script and native code; any value implementing
     * ActivityResultTransferable also receives the fragment's activity results.
     */
    private Map<String, Object> mJspInterfaceMap = new HashMap<>();//js与java互通协议


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Arguments are null when the fragment is built without newInstance; then nothing is
        // loaded.
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
            // A null or empty URL skips both the settings and the load.
            if (!TextUtils.isEmpty(mUrl)) {
                mWebView.getSettings().setAppCacheEnabled(true);
                mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                mWebView.loadUrl(mUrl);
            }

        }
        Log.e("vivi", "  mWebView.loadUrl(mUrl);   " + mUrl);

        return view;
    }


    /**
     * Opens the dialer with the number filled in, without placing the call; a null or empty number
     * does nothing. NEW_TASK lets a non-activity context start it.
     */
    public static void tel(Context context, String phone_number) {
        if (!TextUtils.isEmpty(phone_number)) {
            Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
            intent_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_phone);
        }
    }

    private boolean isMyApi(String url) {
        boolean isMyApi = false;
        Uri uri = Uri.parse(url);
        //获取协议
        SLog.e("vivi", "getScheme  " + uri.getScheme());
        //获取主机名
        SLog.e("vivi", "getHost  " + uri.getHost());
        //获取访问路径
        SLog.e("vivi", "getPath  " + uri.getPath());
        //获取参数
        SLog.e("vivi", "artical_type  " + uri.getQueryParameter("artical_type"));
        // Scheme and host must both match exactly, case included.
        if (uri == null || !"crawler".equals(uri.getScheme()) || !"lanrolia.mall.net".equals(uri.getHost())) {
            isMyApi = false;
        } else {
            if ("/community/release".equals(uri.getPath())) {
                String artical_type = uri.getQueryParameter("artical_type");
                String type_name = uri.getQueryParameter("type_name");
                ReleaseActivity.start(getContext(), artical_type, type_name);
            } else if ("/community/artical_index".equals(uri.getPath())) {
                String artical_type = uri.getQueryParameter("artical_type");
                String type_name = uri.getQueryParameter("type_name");
                // artical_type "2" opens the topic list and "4" opens the square. Any other value,
                // including a missing parameter, falls through to the article index.
                if (!TextUtils.isEmpty(artical_type) && artical_type.length() > 0 && "2".equals(artical_type)) {
                    TopicListActivity.start(getContext(), artical_type, type_name);
                } else if (!TextUtils.isEmpty(artical_type) && artical_type.length() > 0 && "4".equals(artical_type)) {
                    SquareActivity.start(getContext(), artical_type, type_name);
                } else {
                    ArticalIndexActivity.start(getContext(), artical_type, type_name);
                }
            }
            // Set even when the path matched neither route, so an unknown path under this host
            // launches nothing but still counts as handled.
            isMyApi = true;
        }
        return isMyApi;
    }

    /**
     * Stores the URL under KEY_URL so onCreateView can read it back.
     */
    public static X5CommonWebviewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);

        X5CommonWebviewFragment fragment = new X5CommonWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is attached by the caller.
        View view = inflater.inflate(R.layout.fragment_x5_common_webview, null);
        mWebView = (X5CommonWebview) view.findViewById(R.id.webView);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The web view gets the result before any interface object does.
        mWebView.onActivityResult(requestCode, resultCode, data);
        //处理需要传递给 代理类的回调
        for (Map.Entry<String, Object> entry : mJspInterfaceMap.entrySet()) {
            if (entry.getValue() instanceof ActivityResultTransferable) {
                ActivityResultTransferable art = ((ActivityResultTransferable) entry.getValue());
                art.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
