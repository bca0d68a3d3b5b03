/*
 * Adapts a list of MyLiveList wrappers to RecyclerView rows inflated from list_mine_item. The list
 * is supplied through notifyAdapter or created empty by getMyLikeList. onBindViewHolder reads each
 * wrapper's ArticalIndexItem to fill author, date, avatar, title, content and counts. It then has
 * ViewHolder.setData lay out up to three photo thumbnails sized by getImageSize. Taps on the
 * checkbox image go out as SelectCallBack events on the default EventBus, taps on the row go to
 * the OnItemClickListener, and an empty list makes getItemCount post NullCollectEntity.
 */
package net.lanrolia.mall.community.MineMeus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lanrolia.mall.R;
import net.lanrolia.mall.common.image.IML;
import net.lanrolia.mall.community.ArticalIndexItem;
import net.lanrolia.mall.entity.NullCollectEntity;
import net.lanrolia.mall.entity.SelectCallBack;

import org.greenrobot.eventbus.EventBus;

public class MyLikeAdapter extends RecyclerView.Adapter<MyLikeAdapter.ViewHolder>{
    /**
     * Used for image loading, creating thumbnail views, reading dimensions and getting the window
     * service in getImageSize.
     */
    private Context context;
    /**
     * Called directly on each row tap, so it must be set through setOnItemClickListener before
     * rows can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until notifyAdapter or getMyLikeList assigns it, so one of those must run before the
     * RecyclerView asks for the item count.
     */
    private List<MyLiveList> mMyLiveList;
    public MyLikeAdapter(Context context) {
        this.context=context;
    }

    /**
     * With isAdd false, the caller's list object itself becomes the backing list, so later changes
     * to it show up on the next refresh. With isAdd true, items are appended to whatever list is
     * current, which may be that same caller's list. Either way the whole view is redrawn.
     */
    public void notifyAdapter(List<MyLiveList> list,boolean isAdd){
        if (!isAdd){
            mMyLiveList=list;
        }else {
            mMyLiveList.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Lazily creates an empty list, so callers get a non-null, live reference they can change in
     * place.
     */
    public List<MyLiveList>getMyLikeList(){
        if (mMyLiveList==null){
            mMyLiveList=new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_mine_item,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads by holder.getAdapterPosition() instead of the position parameter; both normally
        // match during a bind.
        MyLiveList list=mMyLiveList.get(holder.getAdapterPosition());
        holder.mTvMyLikeName.setText(list.getFreeItemEntity().getArticle_user_name());
        // create_time is treated as epoch milliseconds and formatted by getDateToString.
        holder.mTvMyLikeDate.setText("" + getDateToString(list.getFreeItemEntity().getCreate_time()));
        // Glide ties the avatar request to context and, for this recycled view, replaces any
        // earlier request and image.
        Glide.with(context).load(list.getFreeItemEntity().getPortrait()).into(holder.mIvMyLikeImage);
        holder.mTvMyLikeTitle.setText(list.getFreeItemEntity().getArticle_title());
        holder.mTvMyLikeContent.setText(list.getFreeItemEntity().getArticle_content());
        // Appending "" turns each count into a String, which keeps setText from reading it as a
        // resource id if the getter returns an int.
        holder.mTvMyLikeLike.setText(list.getFreeItemEntity().getLike_num() + "");
        holder.mTvMyLikeComment.setText(list.getFreeItemEntity().getReply_num() + "");
        holder.mTvMyLikeShare.setText(list.getFreeItemEntity().getShare_num() + "");
        // The icon is set on every bind, in both branches, so a recycled holder never keeps the
        // previous row's selection.
        if (list.isSelect()){
            holder.mCbMyLike.setImageResource(R.mipmap.sel_check);
        }else {
            holder.mCbMyLike.setImageResource(R.mipmap.sel_nor);
        }
        holder.mCbMyLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it stays correct after moves. The
                // subscriber gets the full backing list and does any toggling, since this adapter
                // never changes isSelect itself.
                EventBus.getDefault().post(new SelectCallBack(holder.getAdapterPosition(), mMyLiveList));

            }
        });
            // Rebuilds the thumbnail strip for this article; see setData.
            holder.setData(list.getFreeItemEntity());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the current adapter position and the shared list rather than the
                    // item, so the listener indexes into the list itself.
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);

                }
            });




    }

    @Override
    public int getItemCount() {
        // The event is posted on every call made while the list is empty, and RecyclerView calls
        // this method repeatedly, so subscribers can receive it many times.
        if (mMyLiveList.size()==0){
            EventBus.getDefault().post(new NullCollectEntity());
        }
        return mMyLiveList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cbMyLike)
        ImageView mCbMyLike;
        @Bind(R.id.ivMyLikeImage)
        CircleImageView mIvMyLikeImage;
        @Bind(R.id.tvMyLikeName)
        TextView mTvMyLikeName;
        @Bind(R.id.tvMyLikeDate)
        TextView mTvMyLikeDate;
        @Bind(R.id.tvMyLikeReadedCount)
        DResizableTextView mTvMyLikeReadedCount;
        @Bind(R.id.tvMyLikeTitle)
        TextView mTvMyLikeTitle;
        @Bind(R.id.tvMyLikeContent)
        TextView mTvMyLikeContent;
        @Bind(R.id.lnMyLikeImage)
        LinearLayout mLnMyLikeImage;
        @Bind(R.id.tvLnNum)
        TextView mTvLnNum;
        @Bind(R.id.tvMyLikeLike)
        DResizableTextView mTvMyLikeLike;
        @Bind(R.id.tvMyLikeComment)
        DResizableTextView mTvMyLikeComment;
        @Bind(R.id.tvMyLikeShare)
        DResizableTextView mTvMyLikeShare;
        @Bind(R.id.lytMyLikeContainer)
        LinearLayout mLytMyLikeContainer;
        @Bind(R.id.rl_my_like)
        RelativeLayout mRlMyLike;

        public ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder before onBindViewHolder or
            // setData touch them.
            ButterKnife.bind(this, view);

        }

        /**
         * Holders are recycled, so old thumbnails and count are removed first and the image area
         * is shown again unless the article has no photos. At most three photos are shown. The
         * last shown cell (index 2, or the last photo) is wrapped in a RelativeLayout, and when
         * there are 3 or more photos it is dimmed to 0.3 alpha and tvLnNum gets the total. For
         * example, 5 photos give three thumbnails, the third dimmed, and "+5". 2 photos give a
         * plain ImageView and a wrapped one, with no count.
         */
        public void setData(final ArticalIndexItem data) {
            mLnMyLikeImage.removeAllViews();
            mTvLnNum.setText("");
            // A non-null but empty photo list keeps the image area visible while adding nothing to
            // it.
            if (data.getPhoto_json() != null) {
                mRlMyLike.setVisibility(View.VISIBLE);
                int index = 0;
                for (ArticalIndexItem.PhotoJsonBean imagesEntity :data.getPhoto_json()) {
                    Log.e("ddddd", "asdasdas1");
                    if (index < 3) {
                        // Picks the cell that may carry the dimming: the last photo when there are
                        // fewer than three, otherwise the third.
                        if (index == data.getPhoto_json().size() - 1 || index == 2) {
                            Log.e("ddddd", "asdasdas");
                            RelativeLayout relativeLayout = new RelativeLayout(context);
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
                            // Each thumbnail is a square of getImageSize() with a space_lv1 right
                            // margin; three of these plus the side spacing fill the width that
                            // getImageSize divided up.
                            layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
                            relativeLayout.setLayoutParams(layoutParams);
                            ImageView imageView = new ImageView(context);
                            TextView ratioTextView = new TextView(context);
                            imageView.setLayoutParams(rl);
                            relativeLayout.addView(imageView);
                            IML.load(context, imageView, imagesEntity.getPhoto_url());
                            mLnMyLikeImage.addView(relativeLayout, layoutParams);
                            // Only three or more photos trigger the count and dimming; with one or
                            // two photos, the wrapped cell looks the same as a plain one.
                            if (data.getPhoto_json().size() >= 3) {
                                mTvLnNum.setText("+" + data.getPhoto_json().size());
                                imageView.setAlpha(0.3f);
                            }
                            index++;
                            // continue skips the plain ImageView code below, which would otherwise
                            // add a second view for this same photo.
                            continue;
                        }
                        ImageView imageView = new ImageView(context);
                        TextView ratioTextView = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getImageSize(), getImageSize());
                        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.space_lv1), 0);
                        imageView.setLayoutParams(layoutParams);
                        IML.load(context, imageView, imagesEntity.getPhoto_url());
                        mLnMyLikeImage.addView(imageView, layoutParams);
                        index++;
                    } else {
                        // Stops at the fourth photo, since nothing past index 2 is drawn.
                        break;
                    }
                }
            }else {
                Log.e("ssasd", "sdsd");
                mRlMyLike.setVisibility(View.GONE);

            }

        }
    }
    /**
     * 获取主题图片的尺寸
     */
    public int getImageSize() {
        // Splits the screen width, minus two space_lv5 side margins and three space_lv1 gaps, into
        // three equal squares. For example, a width of 1080 px with space_lv5 at 30 px and
        // space_lv1 at 10 px gives (1080 - 90) / 3 = 330 px. Integer division drops any remainder.
        float myLikeSpace= context.getResources().getDimensionPixelOffset(R.dimen.space_lv5)*2;
        float horSpace= context.getResources().getDimensionPixelOffset(R.dimen.space_lv1) * 3;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = (int) (display.getWidth() - (myLikeSpace + horSpace));
        int imageSize = screenWidth / 3;
        return imageSize;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int postion, List<MyLiveList> list);
    }

    /**
     * Formats in the device's default time zone and locale, with a hyphen between hour and minute.
     * A new formatter is made per call, so no formatter instance is shared between calls or
     * threads.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale
                .getDefault());
        return mSimpleDateFormat.format(date);
    }
}
