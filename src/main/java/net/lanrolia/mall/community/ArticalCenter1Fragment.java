/*
 * Shows a swipe-refreshable, paged list of community articles sorted by hot, under a header with
 * an auto-turning banner and three category tiles. Loading starts in onCreateView, and
 * onStartLoading requests both the next article page and the category tile images. Each onResume
 * refetches the banner entries, and onPause stops the banner turning. Article pages go through one
 * shared list listener whose parser decides whether more pages exist, while the field page counts
 * the pages already requested. The inner adapter binds each article row, including up to three
 * thumbnails and a like toggle that posts or deletes the like on the server and updates the row in
 * place.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;
import com.briraria.android.frameworkbase.imageloader.ImageLoader;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;
import com.briraria.android.frameworkbase.utils.EasyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.app.home.ClassEvent;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.image.IML;
import net.lanrolia.mall.entity.BannerBean;

import org.greenrobot.eventbus.EventBus;

public class ArticalCenter1Fragment extends SwipeListFragment {

    /**
     * Created in createAdapter; onStartRefreshing uses it to redraw the list after clearing it.
     */
    private ArticalCenterListAdapter mArticalCenterListAdapter;

    private static final String TAG = "MyRecyclerAdapter";

    private int mPage = 0;

    /**
     * These header views are looked up in initHeadView, so they stay null until createHeaderView
     * has run.
     */
    AppBarLayout mAppBar;
    ConvenientBanner convenientBanner;
    RelativeLayout mRlEvery;
    RelativeLayout mRlTop;
    RelativeLayout mRlNews;
    ImageView mImageView1;
    ImageView mImageView2;
    ImageView mImageView3;
    LinearLayout rlTop;
    View headerView;
    /**
     * Page counter for article requests; it is 0 before the first load, so the first request asks
     * for page 1.
     */
    int  page =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        // Loading is started only once the base class has built the view, so the list and header
        // exist before any data arrives.
        startLoading(); //开始加载
        return viewRoot;
    }

    @Override
    public void onStartLoading() {
        // The article page and the category tiles are requested independently; neither waits for
        // the other.
        reqArticalIndex();
       setThreePhotos();
    }

    private void setThreePhotos() {
        //获取图片
        IHttpRequest req = new MyHttpRequest(getContext());
        String url = UrlCenter.COMMUNITY_TYPES;
        // The response is requested as a raw String and parsed here with Gson into
        // ArticalCenterFragment.Bean.
        req.get(url, null, new DataRequestListener<String>(String.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(final String o) {
                Gson gson = new Gson();
                final ArticalCenterFragment.Bean bean = gson.fromJson(o, ArticalCenterFragment.Bean.class);
                super.onSuccess(o);
                // Reads the first three category entries by index, so the response must hold at
                // least three items.
                String type_photo1 = bean.getItems().get(0).getType_photo();
                String type_photo2 = bean.getItems().get(1).getType_photo();
                String type_photo3 = bean.getItems().get(2).getType_photo();
                // A tile gets its image and click listener only when its photo is non-null;
                // otherwise it keeps no listener from this call.
                if (type_photo1 != null) {
                    ImageLoader.with(getContext()).load(type_photo1).into(mImageView1).start();
                    mRlEvery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                             /*帖子内容显示*/
                            ArticalIndexActivity.start(getContext(), "1", bean.getItems().get(0).getType_name());
                        }
                    });
                }
                if (type_photo2 != null) {
                    ImageLoader.with(getContext()).load(type_photo2).into(mImageView2).start();
                    mRlTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the first and third tiles, the second opens the topic list
                            // rather than the article index, passing the type "2" and its name.
                            TopicListActivity.start(getContext(), "2", bean.getItems().get(1).getType_name());
                        }
                    });
                }
                if (type_photo3 != null) {
                    ImageLoader.with(getContext()).load(type_photo3).into(mImageView3).start();
                    mRlNews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticalIndexActivity.start(getContext(), "3", bean.getItems().get(2).getType_name());
                        }
                    });
                }
            }

            @Override
            public void enableProgress(boolean isProgressEnable) {
                super.enableProgress(isProgressEnable);
                // Any request to show progress is answered by switching it straight back off, so
                // this background load never leaves a progress indicator showing: a call with true
                // runs the base with true, then again with false.
                if (isProgressEnable) {
                    enableProgress(false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    @Override
    public View createHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.center_header, null);
        initHeadView(headerView);

        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBannerData();
    }
    private void getBannerData() {
        MyHttpRequest req = new MyHttpRequest(getActivity());
        // The banner endpoint is queried with showType=2 appended to the base URL.
        String urlAll =UrlCenter.TOP_IMAGE+"?showType=2";
        Log.e("urlAll1",urlAll);
        req.get(urlAll, null, new DataRequestListener<List<BannerBean>>(BannerBean.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }
            @Override
            public void onSuccess(final List<BannerBean> o) {
                // Runs on every onResume, so the banner pages are replaced each time the fragment
                // comes back.
                setBannerData(o);

            }
            @Override
            public void enableProgress(boolean isProgressEnable) {
                super.enableProgress(isProgressEnable);
                if(isProgressEnable){
                    enableProgress(false);
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }

    private void setBannerData(final List<BannerBean> o) {
        // The banner only exists after the header is inflated, so pages are set only when it has
        // been found.
        if(convenientBanner != null){
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, o)
                    //设置指示器是否可见
                    .setPointViewVisible(true)
                    //设置指示器图标
                    .setPageIndicator(new int[]{R.mipmap.unrmal, R.mipmap.unnormal})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        }
        // The click position indexes the same list o that was given as pages, so each banner opens
        // its own link.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("getLink",o.get(position).getLink());
                CommunnityAcActivity.start(getActivity(),o.get(position).getLink());

            }
        });
    }
    /**
     * Builds one banner page view; createView inflates the page and keeps its ImageView, and
     * UpdateUI loads the entry's photo into it.
     */
    private class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerBean> {
        private ImageView mIvBanner;
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_bg, null);
            mIvBanner = (ImageView) view.findViewById(R.id.iv_banner);
            return view;
        }
        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            Glide.with(getActivity()).load(data.getPhoto()).into(mIvBanner);
            // Auto-turning is restarted with a 5000 ms interval every time a page is updated.
            convenientBanner.startTurning(5000);
        }
    }

    /**
     * Stops the auto-turning that UpdateUI starts, so the banner does not keep paging while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }
    /**
     * Looks up every header view once, right after createHeaderView inflates the header layout.
     */
    private void initHeadView(View headerView) {
        mRlEvery = (RelativeLayout) headerView.findViewById(R.id.rl_every);
        mRlTop = (RelativeLayout)headerView.findViewById(R.id.rl_top);
        mRlNews = (RelativeLayout)headerView.findViewById(R.id.rl_news);
        rlTop= (LinearLayout)headerView.findViewById(R.id.rlTop);
        mAppBar = (AppBarLayout)headerView.findViewById(R.id.appBar);
        mImageView1 = (ImageView)headerView.findViewById(R.id.imageView7);
        mImageView2 = (ImageView)headerView.findViewById(R.id.imageView8);
        mImageView3 = (ImageView)headerView.findViewById(R.id.imageView9);
        convenientBanner = (ConvenientBanner)headerView.findViewById(R.id.convenientBanner);

    }

    /**
     * 点击item跳转到帖子详细
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The clicked position indexes the fragment's data list, and the item's article id is
        // passed to the detail screen.
        ArticalIndexItem Bean = (ArticalIndexItem) getData().get(position);
        ContentDetailsActivity.start(getActivity(), Bean.getCommunity_article_id());
    }

    /**
     * Shared by the first load, load-more and refresh; its response parser's hasMore decides
     * whether reqArticalIndex requests another page.
     */
    private ListDataRequestListener<ArticalIndexItem> mResponceListener =
            new ListDataRequestListener<ArticalIndexItem>(this, ArticalIndexItem.class);

    private void reqArticalIndex() {
        // The state is set to refreshing before the check, so it is set even when no further page
        // is requested.
        setState(CompState.EMPTY_REFRESHING);
        // Only while the parser reports more data is page advanced and requested: page goes 0 to 1
        // on the first load, and after a refresh has set it to 1 the next call asks for page 2.
        if(mResponceListener.getResponseDataParser().hasMore()){
            page++;
            MyHttpRequest req = new MyHttpRequest(getActivity());
            UrlParams urlParams = new UrlParams();
            urlParams.put("page",""+page);
            urlParams.put("size","10");
            urlParams.put("sort","hot");
            req.get(UrlCenter.COMMUNITY_ARTICLE, urlParams, mResponceListener);

        }

    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        mArticalCenterListAdapter = new ArticalCenterListAdapter(getContext());
        return mArticalCenterListAdapter;
    }

    void updateLikeUI(DResizableTextView tvLike, int is_like) {
    }

    /**
     * Refresh always asks for page 1 of size 10 and sets the paging counter `page` to 1, so the
     * next load-more asks for page 2.
     */
    @Override
    public void onStartRefreshing() {
        super.onStartRefreshing();
        // Old rows are dropped before the request so the refreshed page 1 does not append to the
        // previous pages.
        getData().clear();
        MyHttpRequest req = new MyHttpRequest(getActivity());
        UrlParams urlParams = new UrlParams();
        urlParams.put("page","" + (page = 1));
        urlParams.put("size","10");
        urlParams.put("sort","hot");
        req.get(UrlCenter.COMMUNITY_ARTICLE, urlParams, mResponceListener);
        // Redraws the now empty list at once; the new page reaches mResponceListener when the
        // request completes.
        mArticalCenterListAdapter.notifyDataSetChanged();
        hideRefreshView();
    }


    public class ArticalCenterListAdapter extends RecyclerViewBaseAdapter<ArticalIndexItem> {

        public ArticalCenterListAdapter(Context con) {
            super(con);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from list_item_artical_index and wrapped in an ItemViewHolder,
            // whose constructor binds its views.
            return new ItemViewHolder(setAdapterViewItem(parent,
                    R.layout.list_item_artical_index));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder mHolder = (ItemViewHolder) holder;
            final ArticalIndexItem Bean = getData().get(position);
            // create_time goes into the Date constructor, so it is read as milliseconds since the
            // epoch.
            mHolder.tvDate.setText(DateTimeUtil.getDateTimeStr(new Date(Bean.getCreate_time())));
            mHolder.tvComment.setText(Bean.getReply_num() + "");
            // A missing photo list counts as zero photos, which both hides the image strip and
            // skips setData.
            int photoCount = 0;
            if (Bean.getPhoto_json() == null) {
                photoCount = 0;
            } else {
                photoCount = Bean.getPhoto_json().size();
            }
            mHolder.tvImageCount.setText("共" + photoCount + "张");
            mHolder.tvLike.setText("" + Bean.getLike_num());
            if (photoCount == 0) {
                mHolder.mLnlytImage.setVisibility(View.GONE);
            } else {
                mHolder.mLnlytImage.setVisibility(View.VISIBLE);
            }
            // is_like 0 shows the not-liked icon and any other value shows the liked icon.
            if (Bean.getIs_like() == 0) {
                mHolder.tvLike.setCompoundDrawables(R.mipmap.ic_like, -1, -1, -1);
            } else {
                mHolder.tvLike.setCompoundDrawables(R.mipmap.icon_like, -1, -1, -1);
            }
            mHolder.tvShare.setText(Bean.getShare_num() + "");
            mHolder.tvReadedCount.setText(Bean.getVisit_num() + "");
            mHolder.tvName.setText(Bean.getArticle_user_name());
            mHolder.tvTitle.setText(Bean.getArticle_title());
            mHolder.tvContent.setText(Bean.getArticle_content());
            // Super members are checked first, so a super member with user id 0 still gets the red
            // title and their own portrait. A user id of 0 otherwise gives a blue title and the
            // launcher icon, and all other authors a black title and their portrait.
            if (Bean.getIs_super_member() == 1) {
                mHolder.tvTitle.setTextColor(Color.parseColor("#e50011"));
                Glide.with(getContext()).load(Bean.getPortrait()).into(mHolder.ivImage);
            } else if (Bean.getArticle_user_id() == 0) {
                mHolder.tvTitle.setTextColor(Color.parseColor("#2551F6"));
                Glide.with(getContext()).load(R.mipmap.ic_launcher).into(mHolder.ivImage);
            } else {
                mHolder.tvTitle.setTextColor(Color.parseColor("#000000"));
                Glide.with(getContext()).load(Bean.getPortrait()).into(mHolder.ivImage);
            }
            // Thumbnails are rebuilt only for rows with photos; rows without them keep the strip
            // hidden instead.
            if (photoCount != 0) {
                mHolder.setData(getData().get(position));
            }

            // A new listener is attached on every bind, capturing this row's Bean and holder, so a
            // recycled row always acts on the article it currently shows.
            mHolder.tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Bean.getIs_like() == 0) {
                        reqLike(Bean, mHolder.tvLike);
                        // The liked icon is shown immediately on tap; reqLike restores the
                        // not-liked icon if the request fails.
                        mHolder.tvLike.setCompoundDrawables(R.mipmap.icon_like, -1, -1, -1);
                    } else {
                        // Unliking sends DELETE to the same article like URL that liking posts to.
                        String strUrl = String.format(UrlCenter.ARTICLE_LIKE,
                                Bean.getCommunity_article_id());
                        IHttpRequest req = new MyHttpRequest(getActivity());
                        req.delete(strUrl, null, new DataRequestListener<Object>(Object.class) {
                            @Override
                            public void onStart(Context context, String url) {
                                super.onStart(context, url);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                try {
                                    mHolder.tvLike.setCompoundDrawables(R.mipmap.ic_like,
                                            -1, -1, -1);
                                    // The count is taken from the text shown, so it drops by one
                                    // from what is displayed; for example "5" becomes "4". If the
                                    // text is not a number the exception is swallowed and the
                                    // count stays as it is, while the icon and is_like still
                                    // change.
                                    int likeNum = Integer.parseInt(mHolder.tvLike.getText()
                                            .toString());
                                    mHolder.tvLike.setText((likeNum - 1) + "");

                                } catch (Exception e) {
                                }
                                setState(CompState.DATA);

                                EasyToast.showToast(getActivity(), "取消点赞成功！");
                                // Posting RefreshEvent tells any EventBus subscribers that the
                                // like state changed.
                                EventBus.getDefault().post(new ClassEvent.RefreshEvent());
                                Bean.setIs_like(0);
                                setState(CompState.DATA);
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                setState(CompState.DATA);
                                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            setState(CompState.DATA);
        }

        /**
         * Posts a like for the article, then on success marks the bean liked and raises the
         * displayed count by one.
         */
        private void reqLike(final ArticalIndexItem bean, final DResizableTextView tvLike) {
            String strUrl = String.format(UrlCenter.ARTICLE_LIKE,
                    bean.getCommunity_article_id());
            IHttpRequest req = new MyHttpRequest(getActivity());
            req.post(strUrl, new UrlParams(), new DataRequestListener<Object>(Object.class) {

                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);

                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ClassEvent.RefreshEvent());
                    updateLikeUI(tvLike, 1);
                    bean.setIs_like(1);
                    try {
                        // As in the unlike path, the new count is derived from the displayed text,
                        // so "5" becomes "6", and unparsable text leaves it unchanged.
                        int likeNum = Integer.parseInt(tvLike.getText().toString());
                        tvLike.setText((likeNum + 1) + "");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // The liked icon was shown at the tap; the like did not happen.
                    tvLike.setCompoundDrawables(R.mipmap.ic_like, -1, -1, -1);
                    Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 取消点赞
         */
        private void reqCancelLike(final ArticalIndexItem bean, final DResizableTextView tvLike) {
            String strUrl = String.format(UrlCenter.ARTICLE_LIKE,
                    bean.getCommunity_article_id());
            IHttpRequest req = new MyHttpRequest(getActivity());
            req.delete(strUrl, null, new DataRequestListener<Object>(Object.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    updateLikeUI(tvLike, 0);
                    try {
                        int likeNum = Integer.parseInt(tvLike.getText().toString());
                        tvLike.setText((likeNum - 1) + "");

                    } catch (Exception e) {
                    }
                    setState(CompState.DATA);

                    EasyToast.showToast(getActivity(), "取消点赞成功！");
                    bean.setIs_like(0);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    setState(CompState.DATA);
                    Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                }
            });

        }


        /**
         * Holds one article row; its annotated fields are filled by the matching ViewBinder when
         * ButterKnife.bind runs.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ivImage)
            CircleImageView ivImage;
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

            ItemViewHolder(View itemView) {
                super(itemView);
                // Binding happens once per holder, so the fields are ready before the first
                // onBindHolder.
                ButterKnife.bind(this, itemView);

            }

            public void setData(ArticalIndexItem Bean) {
                // Holders are recycled, so thumbnails from the previously shown article are
                // removed before the new ones are added.
                mLnlytImage.removeAllViews();
                int i = 0;
                for (ArticalIndexItem.PhotoJsonBean imagesEntity : Bean.getPhoto_json()
                        ) {
                    Log.e("Bean.getPhoto_json()", "Bean.getPhoto_json() =" + Bean.getPhoto_json().size());
                    // At most three thumbnails are added; the loop breaks at the fourth photo.
                    if (i < 3) {
                        // The last thumbnail shown gets a count overlay. With five photos, indices
                        // 0 and 1 are plain and index 2 shows "共5张"; with one photo, index 0 is
                        // already size - 1 and gets the overlay.
                        if (i == Bean.getPhoto_json().size() - 1 || i == 2) {
                            RelativeLayout relativeLayout = new RelativeLayout(getContext());
                            RelativeLayout.LayoutParams rlLayout1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            RelativeLayout.LayoutParams rlLayout2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            // Each thumbnail is a square of getImageSize pixels with a space_lv1
                            // right margin.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
                            params.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
                            relativeLayout.setLayoutParams(params);

                            ImageView imageView = new ImageView(getContext());
                            TextView textView = new TextView(getContext());
                            imageView.setLayoutParams(rlLayout1);
                            textView.setLayoutParams(rlLayout2);
                            // Rules are added after setLayoutParams, but rlLayout2 is the same
                            // object the TextView holds, so the overlay still sits at the bottom
                            // right.
                            rlLayout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlLayout2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            textView.setTextColor(Color.WHITE);
                            relativeLayout.addView(imageView);
                            relativeLayout.addView(textView);
                            IML.load(getContext(), imageView, imagesEntity.getPhoto_url());
                            textView.setText("共" + Bean.getPhoto_json().size() + "张");
                            textView.setTextSize(10f);
                            textView.setBackgroundResource(R.drawable.home_list_shape);
                            // The wrapper is added with the same square params, so the overlaid
                            // tile matches the plain thumbnails in size.
                            mLnlytImage.addView(relativeLayout, params);
                        } else {
                            ImageView imageView = new ImageView(getContext());
                            TextView textView = new TextView(getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
                            params.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
                            imageView.setLayoutParams(params);
                            IML.load(getContext(), imageView, imagesEntity.getPhoto_url());
                            // hotLytText is updated only in this branch, so it is set only when at
                            // least one plain thumbnail precedes the last one, that is, for two or
                            // more photos.
                            hotLytText.setText(Bean.getPhoto_json().size() + "");
                            mLnlytImage.addView(imageView, params);
                        }
                    } else {
                        break;
                    }
                    i++;

                }
            }
        }

        /**
         * Splits the screen width, minus one space_lv5 and three space_lv1 margins, into three
         * with integer division. With a 1080 px screen, space_lv5 of 30 and space_lv1 of 10, (1080
         * - 60) / 3 gives 340 px per thumbnail.
         */
        private int getImageSize() {
            int margin1 = getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv5) * 1;
            int margin2 = getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1) * 3;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() - (margin1 + margin2);
            return width / 3;
        }
    }

}
