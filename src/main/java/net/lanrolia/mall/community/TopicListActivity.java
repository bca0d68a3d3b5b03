/*
 * Shows a paged list of community topic types from one endpoint, in one of two modes chosen by the
 * start overload. In browsing mode a tapped row opens that topic's article list; in choosing mode
 * the tapped row is returned to the caller as the result. A refresh clears the data and requests
 * page 1. Loading more raises the page number and requests the next page only while the shared
 * list listener's parser reports that more pages exist.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.SwipeListActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;
import com.briraria.android.frameworkbase.utils.GlideHelper;

import java.io.Serializable;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

public class TopicListActivity extends SwipeListActivity {

    /**
     * In choosing mode a tap returns the row. TYPE_ARTICAL is browsing mode and the default.
     */
    public final static int TYPE_CHOSE = 1;
    public final static int TYPE_ARTICAL = 2;
    ChildTypeAdapter childTypeAdapter;
    String typeName;
    /**
     * Replaced in onCreate by the editType extra. It stays TYPE_ARTICAL when that extra is
     * missing.
     */
    private int type = TYPE_ARTICAL;

    public static void start(Context context, String id, String title) {
        Intent starter = new Intent(context, TopicListActivity.class);
        starter.putExtra("typeId", id);
        starter.putExtra("typeName", title);
        starter.putExtra("editType", TYPE_ARTICAL);
        context.startActivity(starter);
    }

    /**
     * Choosing mode: the caller gets RESULT_OK with requestCode, and the picked ChildTypeBean is
     * stored under the "type" extra.
     */
    public static void start(Activity context, int requestCode, String title) {
        Intent starter = new Intent(context, TopicListActivity.class);
        starter.putExtra("typeName", title);
        starter.putExtra("editType", TYPE_CHOSE);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        typeName = getIntent().getStringExtra("typeName");
        type = getIntent().getIntExtra("editType", TYPE_ARTICAL);
        startLoading();
        setTitle(typeName);
        enableBackButton();
        clearDecorations();
    }

    @Override
    public void onStartRefreshing() {
        super.onStartRefreshing();
        hideRefreshView();
        // The old rows are dropped before page 1 is requested, and the adapter is told at the end
        // so that the list empties at once.
        getData().clear();
        MyHttpRequest DataRequest = new MyHttpRequest(this);
        setState(CompState.EMPTY_REFRESHING);
        UrlParams params = new UrlParams();
        // The assignment both resets page and sends its new value, so the refresh asks for page 1
        // and the next load asks for page 2.
        params.put("page", "" + (page = 1));
        DataRequest.get(UrlCenter.COMMUNITY_TYPE_CHILDS, params, mResponceListener);
        childTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        childTypeAdapter = new ChildTypeAdapter(this);
        return childTypeAdapter;
    }

    /**
     * Holds the last page number requested. It is 0 until the first refresh.
     */
    int page = 0;

    @Override
    public void onStartLoading() {
        // Example: after a refresh page is 1. If the parser reports more, page becomes 2 and page
        // 2 is requested. If not, nothing is sent and page stays 1.
        if (mResponceListener.getResponseDataParser().hasMore()) {
            page++;

            MyHttpRequest DataRequest = new MyHttpRequest(this);
            setState(CompState.EMPTY_REFRESHING);
            UrlParams params = new UrlParams();
            params.put("page", "" + page);
            DataRequest.get(UrlCenter.COMMUNITY_TYPE_CHILDS, params, mResponceListener);

        }
    }


    /**
     * Refresh and load-more both use this one listener, and onStartLoading asks its parser whether
     * another page exists.
     */
    private ListDataRequestListener<ChildTypeBean> mResponceListener = new ListDataRequestListener<ChildTypeBean>(this, ChildTypeBean.class);

    public class ChildTypeAdapter extends RecyclerViewBaseAdapter<ChildTypeBean> {

        public ChildTypeAdapter(Context con) {
            super(con);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
            return new ItemViewHolder(setAdapterViewItem(viewGroup, R.layout.list_item_artical_topic));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // position indexes the adapter's data list, so it must lie within that list's size.
            ChildTypeBean bean = getData().get(position);
            holder.tvContent.setText(bean.getRemark());
            holder.tvName.setText(bean.getType_name());
            // The photo is loaded with rounded corners.
            GlideHelper.loadImageWithRoundRect(getContext(), holder.ivImage, bean.getType_photo(), 7);

        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ivImage)
            ImageView ivImage;
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvContent)
            TextView tvContent;

            ItemViewHolder(View itemView) {
                super(itemView);
                // Binding once in the constructor lets a recycled holder keep its views, so
                // onBindHolder only sets their content.
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Serializable so the whole row can be put into the result Intent in choosing mode.
     */
    public static class ChildTypeBean implements Serializable {

        private int community_type_id;
        private String type_name;
        private String type_photo;

        public int getCommunity_type_id() {
            return community_type_id;
        }

        public void setCommunity_type_id(int community_type_id) {
            this.community_type_id = community_type_id;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        private String remark;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // getData here returns untyped items, so the row is cast back to its bean type.
        ChildTypeBean bean = (ChildTypeBean) getData().get(position);
        if (type == TYPE_CHOSE) {
            Intent intent = new Intent();
            intent.putExtra("type", bean);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else {
            // The numeric type id is turned into a String because that is the type the start
            // method takes.
            ArticalIndexActivity.start(this, bean.getCommunity_type_id() + "", bean.getType_name());
        }
    }


}
