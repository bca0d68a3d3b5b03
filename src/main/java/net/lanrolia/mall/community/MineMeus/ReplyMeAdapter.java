/*
 * Feeds a RecyclerView with reply entries. Each row shows an avatar, a name, a time, the article
 * title and the reply text, plus a selection marker. The backing list is set or extended through
 * notifyAdapter, and the owning fragment holds the same list object, so selection flags it sets
 * show up on the next bind. Taps do not change state here: a marker tap posts a ReplyCallBack on
 * the default EventBus, and a row tap goes to the registered OnItemClickListener.
 */
package net.lanrolia.mall.community.MineMeus;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.community.ReplyMeList;
import net.lanrolia.mall.entity.NullCollectEntity;
import net.lanrolia.mall.entity.ReplyCallBack;

import org.greenrobot.eventbus.EventBus;

public class ReplyMeAdapter extends RecyclerView.Adapter<ReplyMeAdapter.ViewHolder> {

    private Context context;
    private List<ReplyMeList> mReplyMeList;
    private OnItemClickListener mOnItemClickListener;

    public ReplyMeAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false, the passed list becomes the backing list itself, so later edits by the
     * caller show in the adapter. With isAdd true, the entries are appended, which needs an
     * earlier non-append call to have set a list. In both cases every row is redrawn.
     */
    public void notifyAdapter(List<ReplyMeList> replyMeList, boolean isAdd) {
        if (!isAdd) {
            this.mReplyMeList = replyMeList;
        } else {
            this.mReplyMeList.addAll(replyMeList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use when none was set, so callers always get a non-null list
     * they can edit in place.
     */
    public List<ReplyMeList> getReplyMeList() {
        if (mReplyMeList == null) {
            mReplyMeList = new ArrayList<>();
        }
        return mReplyMeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rely_me_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, int position) {
        // Reads the row through getAdapterPosition rather than the position argument, so the row
        // resolves to its current place in the list.
        final ReplyMeList myLive = mReplyMeList.get(holder.getAdapterPosition());
        Glide.with(context).load(myLive.getFreeItemEntity().getPortrait()).into(holder.mIvRelyMeImage);
        holder.mTvRelyMeName.setText(myLive.getFreeItemEntity().getNick_name());
        holder.mTvRelyMeDate.setText(myLive.getFreeItemEntity().getReply_time());
        SpannableString spannableString = new SpannableString("原帖:" +myLive.getFreeItemEntity().getArticle_title());
        // Start offset 3 is the length of the prefix "原帖:", so only the title after it is coloured
        // and the prefix keeps the TextView's own colour. For a title "Hi", the text has length 5
        // and the span covers 3 to 5.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvReplyPost.setText(spannableString);
        SpannableString spannableString1 = new SpannableString("回复:" + myLive.getFreeItemEntity().getReply_content());
        // Uses the same prefix-skipping offset for the reply text, with a lighter grey.
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvReplyOriginallyPost.setText(spannableString1);

        // Sets the marker image on every bind, because a recycled holder still shows the image of
        // the row it showed before.
        if (myLive.isSelect()) {
            holder.mCbReplyPost.setImageResource(R.mipmap.sel_check);
        } else {
            holder.mCbReplyPost.setImageResource(R.mipmap.sel_nor);
        }

        holder.mCbReplyPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, not at bind time, so it stays correct after
                // rows shift. The receiver of the event decides what the toggle does.
                EventBus.getDefault().post(new ReplyCallBack(holder.getAdapterPosition(), mReplyMeList));

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before the first row tap. The
                // listener receives the position and the whole list.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mReplyMeList);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Posts a NullCollectEntity every time the count is requested while the list is empty, and
        // RecyclerView may request it many times. The list must already be set through
        // notifyAdapter or getReplyMeList.
        if (mReplyMeList.size() == 0) {
            EventBus.getDefault().post(new NullCollectEntity());
        }
        return mReplyMeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<ReplyMeList> replyMeList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.cbReplyPost)
        ImageView mCbReplyPost;
        @Bind(R.id.ivRelyMeImage)
        CircleImageView mIvRelyMeImage;
        @Bind(R.id.tvRelyMeName)
        TextView mTvRelyMeName;
        @Bind(R.id.tvRelyMeDate)
        TextView mTvRelyMeDate;
        @Bind(R.id.tv_reply_post)
        TextView mTvReplyPost;
        @Bind(R.id.view_reply)
        View mViewReply;
        @Bind(R.id.tv_reply_originally_post)
        TextView mTvReplyOriginallyPost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
