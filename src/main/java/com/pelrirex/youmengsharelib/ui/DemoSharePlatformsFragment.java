/*
 * Shows a dialog grid of six share platforms and shares fixed content to the one the user taps.
 * onCreate turns the arguments written by newInstance into a ShareData and fills platformsList. An
 * empty title or content becomes the app name, and a missing image URL becomes the launcher icon.
 * onCreateView binds that same list to a PlateformsAdapter, so a tapped grid position indexes
 * straight into platformsList. The tap hands platform, data and listener to ShareHelper.share and
 * then closes the dialog.
 */
package com.pelrirex.youmengsharelib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.pelrirex.youmengsharelib.R;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示选择分享平台的界面
 */
public class DemoSharePlatformsFragment extends DialogFragment {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_IMAGE_URL = "extra_image_url";
    public static final String EXTRA_TARGET_URL = "extra_target_url";

    /**
     * Holds the application Context set in onCreateView, which the default listener's toasts use
     * instead of the Activity.
     */
    private SoftReference<Context> mAppRef;
    private GridView mGvTypes;

    private ShareData mShareInfo;
    private List<SharePlatform> platformsList = new ArrayList<SharePlatform>();

    /**
     * Default result handling shows one short toast per outcome; setShareListener replaces it.
     */
    private ShareListener mShareListener = new ShareListener() {

        public void onShareSuccess(Activity shareActivity, SharePlatform platform) {
            Toast.makeText(mAppRef.get(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareFailed(Activity shareActivity, SharePlatform platform) {
            Toast.makeText(mAppRef.get(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareCancel(Activity shareActivity, SharePlatform platform) {
            Toast.makeText(mAppRef.get(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView, because the adapter and the click handler both read
        // this list.
        platformsList = getDefaultPlatformInfoes();
        // 初始化分享内容
        String title = getArguments().getString(EXTRA_TITLE);
        String content = getArguments().getString(EXTRA_CONTENT);
        String imageUrl = getArguments().getString(EXTRA_IMAGE_URL);
        String targetUrl = getArguments().getString(EXTRA_TARGET_URL);
        if (TextUtils.isEmpty(title)) title = getString(R.string.app_name);
        if (TextUtils.isEmpty(content)) content = getString(R.string.app_name);
        // 没有图片url时使用应用图标
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            mShareInfo = new ShareData(title, content, bmp, targetUrl);
        } else {
            mShareInfo = new ShareData(title, content, imageUrl, targetUrl);
        }
    }

    /**
     * Stores the values in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read them again.
     */
    public static DemoSharePlatformsFragment newInstance(String title, String content, String imageUrl, String targetUrl) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_CONTENT, content);
        args.putString(EXTRA_IMAGE_URL, imageUrl);
        args.putString(EXTRA_TARGET_URL, targetUrl);
        DemoSharePlatformsFragment fragment = new DemoSharePlatformsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_platforms, container, false);
        mGvTypes = (GridView) rootView.findViewById(R.id.gvPlatforms);
        mGvTypes.setAdapter(new PlateformsAdapter(getActivity(), platformsList));
        mGvTypes.setOnItemClickListener(new GridView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches platformsList because the adapter shows that list in order,
                // e.g. position 2 is WECHAT.
                SharePlatform plat = platformsList.get(position);
                ShareHelper.share(getActivity(), plat, mShareInfo, mShareListener);
                // Dismisses after the share call; the state-loss variant avoids the exception
                // dismiss() throws once the Activity has saved its state.
                dismissAllowingStateLoss();
            }

        });
        mGvTypes.setSelector(android.R.color.white);
        getDialog().setCanceledOnTouchOutside(true);
        // 获取ApplicationContext的SoftReference，用于Toast
        mAppRef = new SoftReference<>(getActivity().getApplicationContext());
        return rootView;
    }

    /**
     * Call before a platform is tapped, since the click handler reads mShareListener at tap time.
     */
    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    /**
     * 初始化应用所开通的平台列表，使用默认的平台文案信息
     */
    public static List<SharePlatform> getDefaultPlatformInfoes() {
        SharePlatform qq = SharePlatform.QQ;
        SharePlatform qZone = SharePlatform.QZONE;
        SharePlatform wechat = SharePlatform.WECHAT;
        SharePlatform wechatMoments = SharePlatform.WECHATMOMENTS;
        SharePlatform sinaWeibo = SharePlatform.SINAWEIBO;
        SharePlatform sms = SharePlatform.SMS;
        // 自定义平台图片（当然了，如果想要使用最原始的图片，不调用此方法即可）
        qq.setDrawableId(R.drawable.umeng_socialize_qq_on);
        List<SharePlatform> list = new ArrayList<>();
        list.add(qq);
        list.add(qZone);
        list.add(wechat);
        list.add(wechatMoments);
        list.add(sinaWeibo);
        list.add(sms);
        return list;
    }
}
