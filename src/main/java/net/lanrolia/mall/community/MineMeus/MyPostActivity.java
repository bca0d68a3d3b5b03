/*
 * Shows the user's own posts. onCreate sets the title and a back button, then initData fetches the
 * first page of the user's articles. On success each article is wrapped in a MyPostList, and the
 * whole list is passed through MyPostFragment's constructor into the frlyPostList container. If
 * building the list or replacing the fragment throws, a NullDataFragment is put there instead.
 */
package net.lanrolia.mall.community.MineMeus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.community.ArticalIndexItem;
import net.lanrolia.mall.community.MyPostList;
import net.lanrolia.mall.community.NullDataFragment;

/**
 * 我的帖子
 */

public class MyPostActivity extends BaseActivity {

    /**
     * Filled by the single fetch in onCreate; another initData call would append to it rather than
     * start over.
     */
    private List<MyPostList> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.post));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        MyHttpRequest request = new MyHttpRequest(this);
        UrlParams urlParams = new UrlParams();
        urlParams.put("page", "1");
        // Only page 1 is requested, with size 99; no further pages are loaded.
        urlParams.put("size", "99");
        request.get(UrlCenter.COMMUNITY_ARTICALES_MY, urlParams, new DataRequestListener<List<ArticalIndexItem>>(ArticalIndexItem.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(List<ArticalIndexItem> response) {
                super.onSuccess(response);
                // A null response fails at size() and, like any other exception in this block,
                // leads to the empty-data fragment. An empty response still builds a
                // MyPostFragment with no rows.
                try {
                    for (int i = 0; i < response.size(); i++) {
                        MyPostList myMyPostList = new MyPostList();
                        myMyPostList.setFreeItemEntity(response.get(i));
                        mList.add(myMyPostList);
                    }
                    MyPostFragment myPostFragment = new MyPostFragment(mList);
                    FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frlyPostList, myPostFragment);
                } catch (Exception e) {
                    FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frlyPostList, new NullDataFragment());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // This override places nothing in the container.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters of the layout's root are not applied
        // here.
        return inflater.inflate(R.layout.activity_my_post, null);
    }

    /**
     * No extras are passed, because the screen fetches its own data in onCreate.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyPostActivity.class);
        activity.startActivity(intent);
    }

}
