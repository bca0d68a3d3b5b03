/*
 * Shows the signed-in user's replies in a fragment container, first as an empty list and then,
 * after one network fetch, as the fetched replies. On success each reply entity is wrapped in a
 * selectable BackPostList, the list is reversed and a new BackPostFragment is swapped in over the
 * old one. If wrapping the response throws, a NullDataFragment takes the container instead.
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
import java.util.Collections;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.community.NullDataFragment;
import net.lanrolia.mall.entity.BackPostEntity;

/**
 * Activity - 我的回帖
 */
public class BackPostActivity extends BaseActivity {
    /**
     * The same list object is handed to both fragments created here, so anything appended to it is
     * seen by whichever fragment holds it.
     */
    private List<BackPostList> mList = new ArrayList<BackPostList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题
        setTitle(getString(R.string.replies));
        //设置标题栏左侧返回键
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A placeholder fragment over the still-empty list, so the container has content before
        // the request returns.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_back_post, new BackPostFragment(mList));

        // Must run after the placeholder is placed: the success callback replaces whatever
        // fragment is in the container.
        initData();
    }

    private void initData() {
        //创建请求体
        MyHttpRequest request = new MyHttpRequest(this);
        //设置参数
        UrlParams urlParams = new UrlParams();
        // Asks for the first page with up to 99 entries; replies beyond that count are not fetched
        // here.
        urlParams.put("page", "1");
        urlParams.put("size", "99");
        //进行网络请求
        request.get(UrlCenter.COMMUNITY_MY_REPLY, urlParams, new DataRequestListener<List<BackPostEntity>>(BackPostEntity.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(List<BackPostEntity> entity) {
                super.onSuccess(entity);
                try {
                    // Appends onto whatever mList already holds; a null entity list throws here
                    // and falls into the catch below.
                    for (int i = 0; i < entity.size(); i++) {
                        BackPostList myBackPostList = new BackPostList();
                        myBackPostList.setFreeItemEntity(entity.get(i));
                        mList.add(myBackPostList);
                    }

                    // Reverses in place, e.g. entities received as A, B, C end up shown as C, B,
                    // A.
                    Collections.reverse(mList);

                    BackPostFragment backPostFragment = new BackPostFragment(mList);
                    FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_back_post, backPostFragment);

                } catch (Exception e) {
                    // Any exception while building or placing the list shows the no-data fragment
                    // instead.
                    FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_back_post, new NullDataFragment());
                }


            }

            // Only the base handling runs, so the empty placeholder fragment stays in the
            // container.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);


            }

        });
    }


    /**
     * 开启活动的快捷方法
     *
     * @param activity 上文
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BackPostActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.activity_back_post, null);
    }
}
