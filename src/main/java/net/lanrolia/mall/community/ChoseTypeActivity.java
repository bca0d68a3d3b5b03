/*
 * Lets the user pick a community article type from a server-provided list and hands the choice
 * back to the caller as a result. onCreate turns off pull-to-refresh and auto loading and starts
 * one load, which fetches the types through a list listener that feeds the adapter.
 * TypeListAdapter draws each type's name and banner. Tapping a type either returns it directly or,
 * when it has children, opens TopicListActivity and converts that screen's chosen child into a
 * CommunityArticalType before returning it under the same "type" extra.
 */
package net.lanrolia.mall.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.SwipeListActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;

import java.io.Serializable;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

public class ChoseTypeActivity extends SwipeListActivity {

    public static final int REQ_CODE_TOPIC_ID = 0x222;

    /**
     * A positive requestCode launches for a result so the caller's onActivityResult receives the
     * "type" extra; with 0 or a negative code the screen starts without any result being delivered
     * back.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChoseTypeActivity.class);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    int page = 0;

    /**
     * Built with this activity and the item class; its response parser's hasMore flag decides
     * whether reqCommunityArticalTypes sends anything.
     */
    private ListDataRequestListener<CommunityArticalType> mResponceListener = new ListDataRequestListener<>(this, CommunityArticalType.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pull-to-refresh and auto loading off, loading begins only through the explicit
        // startLoading call below.
        setPullToRefreshEnable(false);
        setAutoLoading(false);
        clearDecorations();
        enableBackButton();
        setTitle("选择类型");
        startLoading();
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new TypeListAdapter(this);
    }

    @Override
    public void onStartLoading() {
        reqCommunityArticalTypes();
    }


    public void reqCommunityArticalTypes() {
        // Nothing is requested once the parser reports no more data, so calls after a complete
        // load do nothing.
        if (mResponceListener.getResponseDataParser().hasMore()) {
            page++;
            MyHttpRequest request = new MyHttpRequest(this);
            setState(CompState.EMPTY_REFRESHING);
            request.get(UrlCenter.COMMUNITY_TYPES, null, mResponceListener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // has_children is read directly: a value above 0 means the type has subtypes, and the pick
        // continues in TopicListActivity with the type name; otherwise this type is returned as
        // the result and the screen closes.
        CommunityArticalType bean = (CommunityArticalType) getData().get(position);
        if (bean.has_children > 0) {
            TopicListActivity.start(this, REQ_CODE_TOPIC_ID, bean.getType_name());
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", bean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the topic screen is handled, so a cancelled child pick
        // leaves this screen open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_TOPIC_ID) {
                TopicListActivity.ChildTypeBean bean = (TopicListActivity.ChildTypeBean) data.getSerializableExtra("type");
                // The caller gets the same class either way, but this converted one carries only
                // the child's id and name; banner, photo and has_children keep their defaults.
                CommunityArticalType typeBean = new CommunityArticalType();
                typeBean.setCommunity_type_id(bean.getCommunity_type_id());
                typeBean.setType_name(bean.getType_name());
                Intent intent = new Intent();
                intent.putExtra("type", typeBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }


    public class TypeListAdapter extends RecyclerViewBaseAdapter<CommunityArticalType> {

        public TypeListAdapter(Context con) {
            super(con);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
            // Each row is inflated from list_item_community_chose_type and bound by ButterKnife
            // inside ItemViewHolder.
            return new ItemViewHolder(setAdapterViewItem(viewGroup, R.layout.list_item_community_chose_type));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            CommunityArticalType bean = getData().get(position);
            holder.tvTypeName.setText(bean.getType_name());
            // Glide loads the banner centre-cropped into the row image, tied to this activity's
            // lifecycle.
            Glide.with(ChoseTypeActivity.this).load(bean.banner).centerCrop().into(holder.ivImage);
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ivImage)
            ImageView ivImage;
            @Bind(R.id.tvTypeName)
            TextView tvTypeName;
            @Bind(R.id.lytContainer)
            RelativeLayout lytContainer;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }


    /**
     * Serializable so it can travel as the "type" intent extra; has_children is 0 when there are
     * no subtypes and 1 when there are.
     */
    public static class CommunityArticalType implements Serializable {
        private int community_type_id;//社区文章所属类别编号 否 int
        private String banner;//类别绑幅 否 varchar
        private String type_photo;//类别图标 否 varchar
        private String type_name;//类别名称 否 varchar
        private int has_children;//类别下是否还有子类别（0没有，1有） 否 int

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

        public int getHas_children() {
            return has_children;
        }

        public void setHas_children(int has_children) {
            this.has_children = has_children;
        }
    }


}
