/*
 * Shows a paged, pull-to-refresh list of community articles filtered by the article type and sort
 * order taken from the fragment arguments. A refresh clears the rows and requests page 1, and each
 * load-more call requests the next page while the shared response listener reports more data. The
 * inner adapter fills each row with counts, the author and a strip of at most three thumbnails.
 * Its like button sends POST or DELETE to the article's like URL, then adjusts the shown count,
 * the bean's is_like flag and posts a RefreshEvent. Tapping a row opens ContentDetailsActivity for
 * that article.
 */
package net.lanrolia.mall.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public class ArticalListFragment extends SwipeListFragment
{
	public static final String SORT_HOT="hot";//最热
	public static final String SORT_NEW="new";//最新
	public static final String SORT_ALL="new";//所有,同最新

	/**
	 * Assigned in createAdapter and used by onStartRefreshing to redraw the list after clearing
	 * it.
	 */
	ArticalIndexListAdapter articalIndexListAdapter;
	String articalType;
	/**
	 * This default is overwritten in onCreate by the "sort" argument; a missing key gives null.
	 */
	String sort=SORT_NEW;
	/**
	 * Number of the last page requested: 0 before any request, set to 1 by a refresh, and raised
	 * by one before each load-more request.
	 */
	int page=0;

	/**
	 * One listener serves both refresh and load-more requests, and its parser's hasMore decides
	 * whether reqArticalIndex sends anything.
	 */
	private ListDataRequestListener<ArticalIndexItem> mResponceListener = new ListDataRequestListener<>(ArticalListFragment.this, ArticalIndexItem.class);

	/**
	 * Requires an arguments bundle; getArguments() returning null would throw here.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		articalType = getArguments().getString("articalType");
		sort = getArguments().getString("sort");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Starts loading through the base class as soon as the list view exists, so the first page
		// is requested when the view is created.
		startLoading();
		return v;
	}

	/**
	 * Empties the data at once and requests page 1 with 10 items. For example, after pages 1 to 3
	 * were loaded page is 3; a refresh sets it to 1, so the next load-more asks for page 2.
	 */
	@Override
	public void onStartRefreshing()
	{
		super.onStartRefreshing();
		getData().clear();
		MyHttpRequest request = new MyHttpRequest(getActivity());
		UrlParams urlParams = new UrlParams();
		// The assignment inside the expression resets page before its value is sent.
		urlParams.put("page", "" + (page = 1));
		urlParams.put("size", "10");
		// String concatenation turns a null articalType into the text "null".
		urlParams.put("article_type_id", articalType + "");
		urlParams.put("sort", sort);
		request.get(UrlCenter.COMMUNITY_ARTICLE, urlParams, mResponceListener);
		// Redraws right after the clear, so old rows disappear while the request is still in
		// flight.
		articalIndexListAdapter.notifyDataSetChanged();
	}

	@Override
	public RecyclerViewBaseAdapter createAdapter()
	{
		articalIndexListAdapter = new ArticalIndexListAdapter(getActivity());
		return articalIndexListAdapter;
	}

	@Override
	public void onStartLoading()
	{
		reqArticalIndex();
	}

	/**
	 * Does nothing once the parser reports no more data. Otherwise the page number is raised
	 * first, so the request carries the new value; 1 becomes 2.
	 */
	public void reqArticalIndex()
	{
		if(mResponceListener.getResponseDataParser().hasMore())
		{
			page++;
			MyHttpRequest request = new MyHttpRequest(getActivity());
			UrlParams urlParams = new UrlParams();
			urlParams.put("page",""+page);
			urlParams.put("size","" + 10);
			urlParams.put("article_type_id", "" + articalType);
			urlParams.put("sort", sort);
			request.get(UrlCenter.COMMUNITY_ARTICLE, urlParams, mResponceListener);
		}
	}

	public class ArticalIndexListAdapter extends RecyclerViewBaseAdapter<ArticalIndexItem>
	{

		public ArticalIndexListAdapter(Context con)
		{
			super(con);
		}

		@Override
		public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType)
		{
			return new ItemViewHolder(setAdapterViewItem(viewGroup, R.layout.list_item_artical_index));
		}

		/**
		 * Rows are recycled, so every field and visibility is set again for each bind rather than
		 * only when it differs from the default.
		 */
		@Override
		public void onBindHolder(RecyclerView.ViewHolder viewHolder, final int position)
		{
			final ItemViewHolder holder = (ItemViewHolder) viewHolder;
			final ArticalIndexItem bean = getData().get(position);
			// Date treats the creation time as milliseconds since the epoch.
			holder.tvDate.setText(DateTimeUtil.getDateTimeStr(new Date(bean.getCreate_time())));
			holder.tvComment.setText(bean.getReply_num() + "");
			int imageCount =0;

			// A null photo list counts as zero images. With zero the strip is hidden and setData
			// is skipped, so old thumbnails in a recycled row stay in place but are not shown.
			if(bean.getPhoto_json()==null){
				imageCount = 0;

			}else{
				imageCount = bean.getPhoto_json().size();
			}
			holder.tvImageCount.setText(imageCount+"");
			if (imageCount==0){
				holder.mLnlytImage.setVisibility(View.GONE);
			}else {
				holder.mLnlytImage.setVisibility(View.VISIBLE);
			}
			holder.tvLike.setText(bean.getLike_num() + "");
			// is_like of 0 means not yet liked and shows ic_like; any other value shows icon_like.
			if(bean.getIs_like()==0){
				holder.tvLike.setCompoundDrawables(R.mipmap.ic_like,-1,-1,-1);
			}else{
				holder.tvLike.setCompoundDrawables(R.mipmap.icon_like,-1,-1,-1);
			}
			holder.tvShare.setText(bean.getShare_num() + "");
			holder.tvReadedCount.setText(bean.getVisit_num()+"");
			holder.tvName.setText(bean.getArticle_user_name());
			// Super members get the red title colour, everyone else black, as a recycled row keeps
			// the colour of its previous article.
			if (bean.getIs_super_member() == 1){
				holder.tvTitle.setTextColor(Color.parseColor("#e50011"));
			}else{
				holder.tvTitle.setTextColor(Color.parseColor("#000000"));
			}
			holder.tvTitle.setText(bean.getArticle_title());
			holder.tvContent.setText(bean.getArticle_content());
			GlideHelper.loadImageWithRound(getContext(),holder.ivImage,bean.getPortrait());
			if (imageCount!=0){
				holder.setData(getData().get(position));
			}
			updateLikeUI(holder.tvLike,bean.getIs_like());
			/**
			 *   点赞/取消点赞
			 *   判断是否点过赞
			 *   返回0，未点过赞，进行点赞操作，调用reqLike（）
			 *   返回1，点过赞，进行取消赞操作
			 *
			 */
			holder.tvLike.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// is_like is read from the bean at tap time, not at bind time, so after a like
					// succeeds the next tap takes the cancel branch. Liking swaps the icon before
					// the server replies; cancelling swaps it only on success.
					if(bean.getIs_like()==0) {
						reqLike(bean, holder.tvLike);
						holder.tvLike.setCompoundDrawables(R.mipmap.icon_like,-1,-1,-1);
					}else{
						// Cancelling uses a DELETE to the same per-article URL that liking posts
						// to.
						String url = String.format(UrlCenter.ARTICLE_LIKE, bean.getCommunity_article_id());
						IHttpRequest request = new MyHttpRequest(getActivity());
						request.delete(url, null, new DataRequestListener<Object>(Object.class)
						{
							public void onStart(Context context, String url)
							{
								super.onStart(context, url);
							}

							public void onSuccess(Object data)
							{
								super.onSuccess(data);
								try {
									holder.tvLike.setCompoundDrawables(R.mipmap.ic_like,-1,-1,-1);
									// The count is parsed back from the shown text; "5" becomes
									// "4". A parse failure is swallowed, leaving the text
									// unchanged while the icon has already switched.
									final int num = Integer.parseInt(holder.tvLike.getText().toString());
									holder.tvLike.setText(num - 1 + "");
								}catch(Exception e){

								}
								EasyToast.showToast(getActivity(),"取消点赞成功！");

								// Other EventBus subscribers receive RefreshEvent and can reload
								// their data.
								EventBus.getDefault().post(new ClassEvent.RefreshEvent());

								// The bean flag is reset only after success, so a failed cancel
								// leaves the next tap cancelling again.
								bean.setIs_like(0);

							}

							// On failure only the server message is shown; the icon and count keep
							// the liked state.
							public void onFailure(Throwable t, int errorNo, String strMsg)
							{
								super.onFailure(t, errorNo, strMsg);
								Toast.makeText(getActivity(),strMsg,Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
		}

		/**
		 * 更改点赞信息
		 */
		void updateLikeUI(DResizableTextView tvLike,int is_like){

		}
		private void reqLike(final ArticalIndexItem bean,final DResizableTextView tvLike)
		{
			// POST with no parameters to the article's like URL; the article id is formatted into
			// it.
			String url = String.format(UrlCenter.ARTICLE_LIKE, bean.getCommunity_article_id());
			IHttpRequest request = new MyHttpRequest(getActivity());
			UrlParams urlParams = new UrlParams();
			request.post(url, urlParams, new DataRequestListener<Object>(Object.class)
			{
				public void onStart(Context context, String url)
				{
					super.onStart(context, url);
				}

				public void onSuccess(Object data)
				{
					super.onSuccess(data);
					Toast.makeText(getActivity(),"点赞成功",Toast.LENGTH_SHORT).show();
					// On success the bean is marked liked and the shown count rises by one, "7" to
					// "8", with parse errors ignored.
					EventBus.getDefault().post(new ClassEvent.RefreshEvent());
					updateLikeUI(tvLike,1);
					bean.setIs_like(1);
					try{
						int temp = Integer.parseInt(tvLike.getText().toString());
						tvLike.setText(""+(temp+1));
					}catch (Exception e){

					}
				}

				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
					// The liked icon was shown at the tap; the like did not happen.
					tvLike.setCompoundDrawables(R.mipmap.ic_like,-1,-1,-1);
					Toast.makeText(getActivity(),strMsg,Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * 取消点赞
		 */
		private void reqCancelLike(final ArticalIndexItem bean,final DResizableTextView tvLike)
		{
			// Sends a DELETE to the like URL. On success it lowers the shown count by one, posts
			// RefreshEvent and clears is_like on the bean; on failure it only shows the message.
			String url = String.format(UrlCenter.ARTICLE_LIKE, bean.getCommunity_article_id());
			IHttpRequest request = new MyHttpRequest(getActivity());
			request.delete(url, null, new DataRequestListener<Object>(Object.class)
			{
				public void onStart(Context context, String url)
				{
					super.onStart(context, url);
				}

				public void onSuccess(Object data)
				{
					super.onSuccess(data);
					updateLikeUI(tvLike,0);
					try {
						final int num = Integer.parseInt(tvLike.getText().toString());
						tvLike.setText(num - 1 + "");
					}catch(Exception e){

					}
					EasyToast.showToast(getActivity(),"取消点赞成功！");

					EventBus.getDefault().post(new ClassEvent.RefreshEvent());
					bean.setIs_like(0);

				}

				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
					Toast.makeText(getActivity(),strMsg,Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * 获取单张图片的imageSize
		 */
		private int getImageSize()
		{
			//减去，父容器的两边的窗口，和子控件间的窗口数

			float w1 = getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv5) * 1;
			// The screen width minus one space_lv5 and three space_lv1 is split into three tiles,
			// using integer division. With a 1080 px screen, space_lv5 = 30 and space_lv1 = 10,
			// the result is (1080 - 60) / 3 = 340 px per square tile.
			float w2 = getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1) * 3;

			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			int width = (int) (wm.getDefaultDisplay().getWidth() - (w1 + w2));
			return width / 3;
		}

		private void reqLike(int is_like)
		{
		}

		class ItemViewHolder extends RecyclerView.ViewHolder
		{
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
			LinearLayout lytImageContainer;
			@Bind(R.id.lnlytImage)
			LinearLayout mLnlytImage;
			@Bind(R.id.hotLytText)
			TextView hotLytText;


			ItemViewHolder(View view)
			{
				super(view);
				// Finds the generated ViewBinder by this class's name and fills every @Bind field;
				// lytImageContainer carries no @Bind and is not set.
				ButterKnife.bind(this, view);
			}

			/**
			 * Needs a non-null photo list; the caller only calls this when the count is non-zero.
			 * The strip is emptied first so a recycled row does not pile up tiles.
			 */
			public void setData(ArticalIndexItem Bean)
			{
				mLnlytImage.removeAllViews();
				int count = 0;
				for (ArticalIndexItem.PhotoJsonBean images : Bean.getPhoto_json())
				{
					// No more than three tiles are built however many photos exist.
					if (count >= 3)
					{
						break;
					}

					// The last tile, which is index 2 or the final photo when there are fewer,
					// gets a count overlay. With 5 photos, tiles 0 and 1 are plain and tile 2
					// shows 共5张; with 2 photos, tile 0 is plain and tile 1 is overlaid; a single
					// photo is overlaid at once.
					if (count != Bean.getPhoto_json().size() - 1 && count != 2)
					{
						ImageView image = new ImageView(getContext());
						TextView text = new TextView(getContext());

						// Square tiles of getImageSize each, with a right margin of space_lv1
						// between them.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
						lp.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
						image.setLayoutParams(lp);
						IML.load(getContext(), image, images.getPhoto_url());
						// hotLytText receives the total only in this branch, so with one photo it
						// keeps its previous text.
						hotLytText.setText(""+Bean.getPhoto_json().size());

						mLnlytImage.addView(image, lp);
					} else
					{
						// A RelativeLayout stacks the count label over the image at the bottom
						// right corner.
						RelativeLayout rlImage = new RelativeLayout(getContext());
						RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						RelativeLayout.LayoutParams tl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
						lp.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
						rlImage.setLayoutParams(lp);

						ImageView image = new ImageView(getContext());
						TextView text = new TextView(getContext());

						image.setLayoutParams(rl);
						text.setLayoutParams(tl);

						tl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						tl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

						text.setTextColor(Color.WHITE);
						rlImage.addView(image);
						rlImage.addView(text);
						IML.load(getContext(), image, images.getPhoto_url());
						// The label shows the full number of photos, not the three at most that
						// are displayed.
						text.setText("共" + Bean.getPhoto_json().size() + "张");
						text.setTextSize(10);
						text.setBackgroundResource(R.drawable.home_list_shape);

						mLnlytImage.addView(rlImage, lp);
					}
					count++;
				}
			}

		}
	}

	/**
	 * The row's bean is cast from the base list, and its article id is passed to the detail
	 * screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		ArticalIndexItem bean=(ArticalIndexItem) getData().get(position);
		ContentDetailsActivity.start(getActivity(),bean.getCommunity_article_id());

	}
}
