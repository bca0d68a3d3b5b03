/*
 * Community square screen with two swipeable tabs, and the system toolbar hidden. onCreate reads
 * an optional post type from the intent and puts it into the arguments given to both tab
 * fragments. It then links the tab strip to the pager.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.briraria.android.baseuicomponent.activity.LoadableActivity;

import net.lanrolia.mall.R;

public class SquareActivity extends LoadableActivity {

    /**
     * The extras use the keys articalType and articalTypeName, which onCreate reads back; the
     * plain overload leaves both null.
     */
    public static void start(Context context, String articalType, String articalTypeName) {
        Intent starter = new Intent(context, SquareActivity.class);
        starter.putExtra("articalType",articalType);
        starter.putExtra("articalTypeName",articalTypeName);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SquareActivity.class);
        context.startActivity(starter);
    }

    @Bind(R.id.tabLay)
    SmartTabLayout tabLay;
    @Bind(R.id.vpPromotionInfo)
    ViewPager vpPromotionInfo;
    @Bind(R.id.iv_center_back)
    RelativeLayout mIvCenterBack;
    private String articalType;
    private String articalTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        articalType = getIntent().getStringExtra("articalType");
        articalTypeName = getIntent().getStringExtra("articalTypeName");
        // Both tabs receive this bundle, holding the type and an empty sort value.
        Bundle extras = new Bundle();
        extras.putString("articalType",articalType);
        extras.putString("sort","");
        Bundle bundle = new Bundle();
        bundle.putString("articalType",articalType);
        bundle.putString("sort","new");
        // One page is kept alive on each side of the current one, so with two tabs both fragments
        // can stay loaded.
        vpPromotionInfo.setOffscreenPageLimit(1);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("广场", ArticalCenterFragment.class, extras)
                .add("我的", SquareMineFragment.class,extras )
                .create());

        vpPromotionInfo.setAdapter(adapter);
        // Attached after the adapter is set, so the strip can build one tab for each pager page.
        tabLay.setViewPager(vpPromotionInfo);

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_square, null);
    }


    /**
     * Finishes the screen. The View parameter lets it serve as a click handler.
     */
    public void back(View v){
        finish();
    }

}
