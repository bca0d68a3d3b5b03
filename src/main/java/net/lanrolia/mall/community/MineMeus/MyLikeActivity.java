/*
 * Shows a list of articles from the COMMUNITY_LIKE endpoint. onCreate sets the title and a back
 * button, then requests up to 99 items. On success each ArticalIndexItem is wrapped in a
 * MyLiveList, and the collected list is handed to a MyLikeFragment placed in fl_my_like; if
 * building that fails, a NullDataFragment goes there instead. start opens this screen from another
 * activity.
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
import net.lanrolia.mall.community.NullDataFragment;

public class MyLikeActivity extends BaseActivity {
    /**
     * Filled in onSuccess and passed to MyLikeFragment by reference; entries are only ever
     * appended to it, never cleared.
     */
    private List<MyLiveList> mList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.my_like));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts only after the toolbar is set up; results arrive later through the
        // listener below.
        initData();
    }

    private void initData() {
        MyHttpRequest myHttpRequest=new MyHttpRequest(this);
        UrlParams urlParams =new UrlParams();
        // Fetches a single page of at most 99 items and asks for no later pages, so the screen
        // holds only what this one page returns.
        urlParams.put("page","1");
        urlParams.put("size","99");
        myHttpRequest.get(UrlCenter.COMMUNITY_LIKE, urlParams, new DataRequestListener<List<ArticalIndexItem>>(ArticalIndexItem.class
        ) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(List<ArticalIndexItem> data) {
                super.onSuccess(data);
                // If data is null, data.size() throws and the catch swaps in NullDataFragment; an
                // empty list instead still produces a MyLikeFragment with no items.
                try{

                    for (int i = 0; i <data.size(); i++) {
                        MyLiveList liveList =new MyLiveList();
                        liveList.setFreeItemEntity(data.get(i));
                        mList.add(liveList);
                    }

                    MyLikeFragment fragment=new MyLikeFragment(mList);
                    FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.fl_my_like,fragment);
                }catch (Exception e){
                    FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.fl_my_like,new NullDataFragment());
                }

            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                super.onFailure(e, errorNo, strMsg);

            }
        });
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so this call does not apply the layout params set on the root
        // of activity_my_like.
        return inflater.inflate(R.layout.activity_my_like,null);
    }
    /**
     * Needs only the calling activity; no extras are put on the Intent.
     */
    public static void start(Activity activity) {
        Intent intent =new Intent(activity, MyLikeActivity.class);
        activity.startActivity(intent);
    }
}
