/*
 * Shows one community article category as a header banner above three tabs of article lists. start
 * puts the category id and name into the intent. onCreate finishes with a toast when either is
 * empty; otherwise it sets the title and fills the pager with three ArticalListFragment pages,
 * each given the id and a sort value. onStartLoading requests the category details and loads their
 * banner into the header. The edit button opens ReleaseActivity for this category, and
 * onActivityResult passes results to the Umeng SSO handler.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.LoadableActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

public class ArticalIndexActivity extends LoadableActivity {
    /**
     * Both come from the launching intent and are passed on by onFabEditClicked.
     */
    private String articalType;
    private String articalTypeName;



    @OnClick(R.id.ivEdit)
    void onFabEditClicked() {
        ReleaseActivity.start(this, articalType, articalTypeName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hand SSO authorization results to the Umeng share handler
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The handler is looked up by requestCode; null means none is registered for it and the
        // result is left alone.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Both values are required, because onCreate closes the activity when either extra is missing
     * or empty.
     */
    public static void start(Context context, String articalType, String articalTypeName) {

        Intent starter = new Intent(context, ArticalIndexActivity.class);
        starter.putExtra("articalType", articalType);
        starter.putExtra("articalTypeName", articalTypeName);
        context.startActivity(starter);
    }

    /**
     * Same as the three-argument start, but also puts a childType extra.
     */
    public static void start(Context context, String articalType, String articalTypeName, String childType) {

        Intent starter = new Intent(context, ArticalIndexActivity.class);
        starter.putExtra("articalType", articalType);
        starter.putExtra("articalTypeName", articalTypeName);
        starter.putExtra("childType", childType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        articalType = getIntent().getStringExtra("articalType");
        articalTypeName = getIntent().getStringExtra("articalTypeName");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also takes the else
        // branch.
        if (!TextUtils.isEmpty(articalTypeName) && !TextUtils.isEmpty(articalType)) {
            startLoading();
            setTitle(articalTypeName);
            // Each tab gets its own Bundle with the same articalType; the sort value differs:
            // "hot" for the third tab and "new" for the first two.
            Bundle allBundle = new Bundle();
            allBundle.putString("articalType", articalType);
            allBundle.putString("sort", "new");

            Bundle newsBundle = new Bundle();
            newsBundle.putString("articalType", articalType);
            newsBundle.putString("sort", "new");

            Bundle goodBundle = new Bundle();
            goodBundle.putString("articalType", articalType);
            goodBundle.putString("sort", "hot");

            // The adapter creates each ArticalListFragment from its class and bundle, and the tab
            // titles follow the order of add.
            FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add("全部", ArticalListFragment.class, allBundle)
                            .add("最新", ArticalListFragment.class, newsBundle)
                            .add("最热", ArticalListFragment.class, goodBundle)
                            .create());

            vpPromotionInfo.setAdapter(pagerAdapter);
            // With three pages, a limit of 2 keeps every page alive from any position, so
            // switching tabs does not recreate the lists.
            vpPromotionInfo.setOffscreenPageLimit(2);
            // The tabs are built from the pager's adapter, so the adapter has to be set before
            // this call.
            tabLay.setViewPager(vpPromotionInfo);

        } else {
            // Without both values nothing is set up, and the activity closes after the message.
            EasyToast.showToast(this, "没有传递类型，页面即将退出");
            finish();
        }


    }


    /**
     * Example: (12, 5, 3) relabels tabs 0 to 2 as "全部12", "最新5" and "最热3", in the order the pages
     * were added.
     */
    private void updateTabText(int allCount, int newsCount, int goodCount) {
        updateTabText(0, "全部" + allCount);
        updateTabText(1, "最新" + newsCount);
        updateTabText(2, "最热" + goodCount);
    }

    private void updateTabText(int tabPos, String text) {
        // The cast holds only while the tab views are TextViews, and tabPos must be 0, 1 or 2
        // because three tabs exist.
        TextView tv = (TextView) tabLay.getTabAt(tabPos);
        tv.setText(text);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false, so the base activity decides where the layout is placed.
        return inflater.inflate(R.layout.activity_artical_index, container, false);
    }

    @Override
    public void onStartLoading() {

        IHttpRequest request = new MyHttpRequest(this);
        // The type id is appended as a path segment, e.g. type 7 gives UrlCenter.COMMUNITY_TYPES +
        // "/7".
        String url = UrlCenter.COMMUNITY_TYPES + "/" + articalType;

        // Bean.class tells the listener which type to hand to onSuccess.
        request.get(url, null, new DataRequestListener<Bean>(Bean.class) {
            @Override
            public void onSuccess(Bean bean) {
                super.onSuccess(bean);
                // The state switches to data before the banner arrives, because Glide fills
                // ivImage asynchronously.
                setState(CompState.DATA);
                Glide.with(ArticalIndexActivity.this)
                        .load(bean.getBanner())
                        .into(ivImage);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Only the base handling runs on failure; this method sets no state of its own.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvArticalCount)
    TextView tvArticalCount;
    @Bind(R.id.lytPromotionDetail)
    RelativeLayout lytPromotionDetail;

    @Bind(R.id.ivEdit)
    ImageView ivEdit;
    @Bind(R.id.lytMain)
    CoordinatorLayout lytMain;
    @Bind(R.id.tabLay)
    SmartTabLayout tabLay;
    @Bind(R.id.vpPromotionInfo)
    ViewPager vpPromotionInfo;

    /**
     * Category details from the request; onSuccess reads only banner.
     */
    public class Bean {

        private int community_type_id;
        private String type_name;
        private String type_photo;
        private String banner;

        public int getCommunity_type_id() {
            return community_type_id;
        }

        public void setCommunity_type_id(int community_type_id) {
            this.community_type_id = community_type_id;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_photo() {
            return type_photo;
        }

        public void setType_photo(String type_photo) {
            this.type_photo = type_photo;
        }
    }
}
