/*
 * Shows a paged, swipe-to-refresh list of community articles fetched from
 * UrlCenter.COMMUNITY_LIKE, ten per page sorted by "new", and lets each row toggle a like. One
 * shared ListDataRequestListener receives every page: load-more (onStartLoading to
 * reqArticalIndex) asks for the next page only while its parser reports more, and a refresh clears
 * the list and resets page to 1. A successful like, and a successful unlike from a row's like
 * button, post a ClassEvent.RefreshEvent. This fragment receives that event between onCreateView
 * and onDestroyView, so the list reloads from page one. The adapter binds each ArticalIndexItem
 * into an ItemViewHolder whose views ButterKnife fills.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GlideHelper;

import java.util.Date;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.app.home.ClassEvent;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.image.IML;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticalCenter2Fragment extends SwipeListFragment {
    /**
     * Kept so onStartRefreshing can notify the same adapter instance that createAdapter handed to
     * the base class.
     */
    private ArticalCenterList2Adapter mArticalCenterList2Adapter;
    /**
     * Shared by the first page, every later page and every refresh. Its response parser's
     * hasMore() decides whether reqArticalIndex sends another request, so replacing this listener
     * would lose that paging state.
     */
    private ListDataRequestListener<ArticalIndexItem> mResponceListener =
            new ListDataRequestListener<>(this, ArticalIndexItem.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("isVisibleToUser", "isVisibleToUser == 进来1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView. While registered, any posted
        // ClassEvent.RefreshEvent reloads the list.
        EventBus.getDefault().register(this);
        // Starts the first load before the view is returned; with page still 0, the first
        // reqArticalIndex call requests page 1.
        startLoading();
        return rootView;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        mArticalCenterList2Adapter = new ArticalCenterList2Adapter(getContext());
        return mArticalCenterList2Adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView. EventBus rejects registering the same
        // subscriber twice, and a recreated view calls onCreateView again. Clearing the data means
        // that recreated view starts from an empty list.
        EventBus.getDefault().unregister(this);
        getData().clear();
    }

    /**
     * Delivered on the main thread, so a RefreshEvent posted from any thread can update the list
     * and the adapter's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassEvent.RefreshEvent event) {
        onStartRefreshing();
    }

    @Override
    public void onStartRefreshing() {
        super.onStartRefreshing();
        // Rows are cleared and the adapter notified so the list shows nothing stale while page 1
        // is requested again.
        getData().clear();
        MyHttpRequest request = new MyHttpRequest(getActivity());
        UrlParams urlParams = new UrlParams();
        // The assignment inside the argument resets page, so the next load-more asks for page 2.
        // Example: after pages 1 to 3 were loaded, a refresh sends page=1, and the following
        // reqArticalIndex increments page to 2.
        urlParams.put("page", "" + (page = 1));
        urlParams.put("size", "10");
        urlParams.put("sort", "new");
        request.get(UrlCenter.COMMUNITY_LIKE, urlParams, mResponceListener);
        mArticalCenterList2Adapter.notifyDataSetChanged();
        hideRefreshView();
    }


    void updateLikeUI(DResizableTextView tvLike, int isLike) {

    }

    @Override
    public void onStartLoading() {
        reqArticalIndex();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        super.onItemClick(parent, view, position, itemId);
        ArticalIndexItem bean = (ArticalIndexItem) getData().get(position);
        ContentDetailsActivity.start(getActivity(), bean.getCommunity_article_id());
    }


    /**
     * POSTs to ARTICLE_LIKE with the article id substituted. On success it toasts, broadcasts
     * RefreshEvent, marks the bean liked and bumps the visible count.
     */
    private void reqLike(final ArticalIndexItem bean, final DResizableTextView tvLike) {
        String url = String.format(UrlCenter.ARTICLE_LIKE, bean.getCommunity_article_id());
        IHttpRequest request = new MyHttpRequest(getActivity());
        request.post(url, new UrlParams(), new DataRequestListener<Object>(Object.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                // This fragment is itself subscribed, so while its view exists this post runs
                // onStartRefreshing and the whole list reloads from page 1.
                EventBus.getDefault().post(new ClassEvent.RefreshEvent());
                updateLikeUI(tvLike, 1);
                bean.setIs_like(1);
                // The count is read back from the label, so "12" becomes "13". If the text is not
                // an integer, the exception is swallowed and the label is left unchanged.
                try {
                    int likeNum = Integer.parseInt(tvLike.getText().toString());
                    tvLike.setText("" + (likeNum + 1));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                // The liked icon was shown at the tap; the like did not happen.
                tvLike.setCompoundDrawables(R.mipmap.ic_like, -1, -1, -1);
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last page requested by load-more, or 1 after a refresh. 0 means none has been requested yet.
     */
    int page = 0;


    private void reqArticalIndex() {
        // Once the parser reports no more data, no request is sent and page stays at the last page
        // fetched; page is only incremented right before a request that uses it.
        if (mResponceListener.getResponseDataParser().hasMore()) {
            page++;
            MyHttpRequest request = new MyHttpRequest(getActivity());
            UrlParams urlParams = new UrlParams();
            urlParams.put("page", "" + page);
            urlParams.put("size", "10");
            urlParams.put("sort", "new");
            request.get(UrlCenter.COMMUNITY_LIKE, urlParams, mResponceListener);
        }

    }

    /**
     * Splits the screen width into three equal square tiles after subtracting one space_lv5 gap
     * and three space_lv1 gaps. Example: a 1080 px wide screen with space_lv5 = 30 and space_lv1 =
     * 10 gives (1080 - 60) / 3 = 340; integer division drops any remainder.
     */
    private int getImageSize() {
        float space1 = getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv5) * 1;
        float space2 = getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1) * 3;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() - (space1 + space2));
        return width / 3;
    }

    /**
     * Sends a DELETE with no parameters to the same URL used for liking. On success it decrements
     * the label count, leaving unparseable text alone, toasts and marks the bean unliked; unlike
     * reqLike, it posts no RefreshEvent.
     */
    private void reqCancelLike(final ArticalIndexItem bean, final DResizableTextView tvLike) {
        String url = String.format(UrlCenter.ARTICLE_LIKE, bean.getCommunity_article_id());
        IHttpRequest request = new MyHttpRequest(getActivity());
        request.delete(url, null, new DataRequestListener<Object>(Object.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                updateLikeUI(tvLike, 0);
                try {
                    int likeNum = Integer.parseInt(tvLike.getText().toString());
                    tvLike.setText("" + (likeNum - 1));
                } catch (Exception e) {
                }
                EasyToast.showToast(getActivity(), "取消收藏成功！");
                bean.setIs_like(0);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                Toast.makeText(getActivity(), strMsg + "dfdf", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds the ArticalIndexItem rows held by the base adapter into ItemViewHolder instances
     * inflated from list_item_artical_index.
     */
    public class ArticalCenterList2Adapter extends RecyclerViewBaseAdapter<ArticalIndexItem> {

        public ArticalCenterList2Adapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(setAdapterViewItem(parent, R.layout.list_item_artical_index));
        }


        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Here getData() is the adapter's typed list, so no cast is needed, unlike in
            // onItemClick.
            final ArticalIndexItem bean = getData().get(position);
            itemHolder.tvDate.setText(DateTimeUtil.getDateTimeStr(new Date(bean.getCreate_time())));
            itemHolder.tvComment.setText("" + bean.getReply_num());
            // A null photo_json counts as zero photos. That keeps the image row hidden and skips
            // setData, so its loop never sees a null list.
            int imageSize = 0;
            if (bean.getPhoto_json() == null) {
                imageSize = 0;
            } else {
                imageSize = bean.getPhoto_json().size();
            }
            itemHolder.tvImageCount.setText("" + imageSize);
            itemHolder.tvLike.setText("" + bean.getLike_num());
            // Visibility is set in both branches because holders are recycled; a row reused from
            // an article with photos would otherwise keep showing them.
            if (imageSize == 0) {
                itemHolder.mLnlytImage.setVisibility(View.GONE);
            } else {
                itemHolder.mLnlytImage.setVisibility(View.VISIBLE);
            }
            // is_like 0 shows ic_like and any other value shows icon_like; the click handler below
            // uses the same mapping.
            if (bean.getIs_like() == 0) {
                itemHolder.tvLike.setCompoundDrawables(R.mipmap.ic_like, -1, -1, -1);
            } else {
                itemHolder.tvLike.setCompoundDrawables(R.mipmap.icon_like, -1, -1, -1);
            }
            itemHolder.tvShare.setText("" + bean.getShare_num());
            itemHolder.tvReadedCount.setText("" + bean.getVisit_num());
            itemHolder.tvName.setText(bean.getArticle_user_name());
            Log.e("beanbean", "" + bean.toString());
            // is_super_member == 1 makes the title #e50011, anything else black, as a recycled
            // holder keeps the color of its previous article.
            if (bean.getIs_super_member() == 1) {
                itemHolder.tvTitle.setTextColor(Color.parseColor("#e50011"));
            } else {
                itemHolder.tvTitle.setTextColor(Color.parseColor("#000000"));
            }
            itemHolder.tvTitle.setText(bean.getArticle_title());
            itemHolder.tvContent.setText(bean.getArticle_content());
            GlideHelper.loadImageWithRound(getContext(), itemHolder.ivImage, bean.getPortrait());
            // Called only when there is at least one photo; setData rebuilds the tiles from
            // scratch on each bind.
            if (imageSize != 0) {
                itemHolder.setData(getData().get(position));
            }
            updateLikeUI(itemHolder.tvLike, bean.getIs_like());
            // A new listener is set on every bind, so the captured bean and holder belong to the
            // current position, not to the article the recycled holder showed before.
            itemHolder.tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not yet liked: the liked icon is shown at once, before the POST completes,
                    // and reqLike's failure handler puts ic_like back.
                    if (bean.getIs_like() == 0) {
                        reqLike(bean, itemHolder.tvLike);
                        itemHolder.tvLike.setCompoundDrawables(R.mipmap.icon_like, -1, -1, -1);
                    } else {
                        // Already liked: the unlike is done inline with a DELETE to the same URL.
                        // On success it resets the icon, decrements the label count, toasts, posts
                        // RefreshEvent and marks the bean unliked.
                        String url = String.format(UrlCenter.ARTICLE_LIKE, bean.getCommunity_article_id());
                        IHttpRequest request = new MyHttpRequest(getActivity());
                        request.delete(url, null, new DataRequestListener<Object>(Object.class) {
                            @Override
                            public void onStart(Context context, String url) {
                                super.onStart(context, url);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                super.onSuccess(object);
                                try {
                                    itemHolder.tvLike.setCompoundDrawables(R.mipmap.ic_like, -1, -1, -1);
                                    int likeNum = Integer.parseInt(itemHolder.tvLike.getText().toString());
                                    itemHolder.tvLike.setText("" + (likeNum - 1));
                                } catch (Exception e) {
                                }
                                EasyToast.showToast(getActivity(), "取消收藏成功！");
                                EventBus.getDefault().post(new ClassEvent.RefreshEvent());
                                bean.setIs_like(0);
                            }

                            @Override
                            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                                super.onFailure(throwable, errorNo, strMsg);
                                // A failed unlike returns the component to its data state and
                                // shows the server message; the icon and the count keep their
                                // current values.
                                setState(CompState.DATA);
                                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivImage)
        ImageView ivImage;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvReadedCount)
        DResizableTextView tvReadedCount;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvImageCount)
        TextView tvImageCount;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.tvShare)
        DResizableTextView tvShare;
        @Bind(R.id.tvComment)
        DResizableTextView tvComment;
        @Bind(R.id.tvLike)
        DResizableTextView tvLike;
        @Bind(R.id.lytToolContainer)
        LinearLayout lytToolContainer;
        @Bind(R.id.lytContainer)
        LinearLayout lytContainer;
        @Bind(R.id.lnlytImage)
        LinearLayout mLnlytImage;
        @Bind(R.id.hotLytText)
        TextView hotLytText;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Draws up to three square photo tiles into mLnlytImage, removing old children first
         * because the holder is reused. The tile at index 2, or at the last index when there are
         * fewer photos, is a RelativeLayout with a white "共N张" total label in its bottom-right
         * corner; earlier tiles are plain ImageViews. Example: 5 photos give plain tiles 0 and 1
         * and a labelled tile 2 reading 共5张, and the loop then breaks at index 3. A single photo
         * gives only a labelled tile 0.
         */
        public void setData(ArticalIndexItem bean) {
            mLnlytImage.removeAllViews();
            int index = 0;
            for (ArticalIndexItem.PhotoJsonBean imagesEntity : bean.getPhoto_json()) {
                if (index >= 3) break;
                if (index == bean.getPhoto_json().size() - 1 || index == 2) {
                    RelativeLayout relativeLayout = new RelativeLayout(getContext());
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Both branches size each tile with getImageSize() and give it the same
                    // space_lv1 right margin, so the tiles line up in three equal columns.
                    LinearLayout.LayoutParams lpage = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
                    lpage.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
                    relativeLayout.setLayoutParams(lpage);
                    ImageView imageView = new ImageView(getContext());
                    TextView textView = new TextView(getContext());
                    imageView.setLayoutParams(lp1);
                    textView.setLayoutParams(lp2);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textView.setTextColor(Color.WHITE);
                    relativeLayout.addView(imageView);
                    relativeLayout.addView(textView);
                    IML.load(getContext(), imageView, imagesEntity.getPhoto_url());
                    textView.setText("共" + bean.getPhoto_json().size() + "张");
                    textView.setTextSize(10);
                    textView.setBackgroundResource(R.drawable.home_list_shape);
                    mLnlytImage.addView(relativeLayout, lpage);
                } else {
                    ImageView imageView = new ImageView(getContext());
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
                    lp1.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
                    imageView.setLayoutParams(lp1);
                    IML.load(getContext(), imageView, imagesEntity.getPhoto_url());
                    // hotLytText also gets the total, but only from plain tiles, so with a single
                    // photo it is not set here.
                    hotLytText.setText("" + bean.getPhoto_json().size());
                    mLnlytImage.addView(imageView, lp1);
                }
                index++;
            }
        }
    }
}
