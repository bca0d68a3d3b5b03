/*
 * Feeds the RecyclerView that lists likes on the user's posts, one row per ThumbsUpList entry.
 * Each row's data is a JSON string whose "extra" member holds a second JSON string with the
 * liker's portrait, nick name, like time and article title. Selection state lives on the entries
 * themselves and is not changed here. Instead, a tap on a row's check icon posts a
 * ThumbsUpCallBack on the EventBus for the fragment to toggle. A tap elsewhere on the row goes to
 * the registered OnItemClickListener. The adapter holds the caller's list object, so removals made
 * through getThumbsUpList are seen by whoever passed it in.
 */
package net.lanrolia.mall.community.MineMeus;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import net.lanrolia.mall.community.ThumbsUpList;
import net.lanrolia.mall.entity.NullCollectEntity;
import net.lanrolia.mall.entity.ThumbsUpCallBack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞适配器
 */

public class ThumbsUpAdapter extends RecyclerView.Adapter<ThumbsUpAdapter.ViewHolder> {

    /**
     * Stays null until notifyAdapter or getThumbsUpList assigns it; getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<ThumbsUpList> mThumbsUpList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;


    public ThumbsUpAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false the given list replaces the held one by reference. With isAdd true its
     * entries are appended, which needs an earlier replace so the held list is not null.
     */
    public void notifyAdapter(List<ThumbsUpList> mThumbsUpList, boolean isAdd) {
        if (!isAdd) {
            this.mThumbsUpList = mThumbsUpList;
        } else {
            this.mThumbsUpList.addAll(mThumbsUpList);
        }
        notifyDataSetChanged();
    }

    public List<ThumbsUpList> getThumbsUpList() {
        // Creates an empty list on first use so callers can iterate and remove without a null
        // check.
        if (mThumbsUpList == null) mThumbsUpList = new ArrayList<>();
        return mThumbsUpList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_share_me_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getAdapterPosition is used instead of the position argument, so the entry read is the
        // one at the holder's current place.
        final ThumbsUpList myLive = mThumbsUpList.get(holder.getAdapterPosition());
        holder.mTvShareMeText.setText("点赞了您的帖子");
        try {
            // Two parses are needed because "extra" is itself a JSON-encoded string inside the
            // outer object.
            String data = myLive.getFreeItemEntity().getData();
            JSONObject jsonObjectTwo = new JSONObject(data);
            String extra = jsonObjectTwo.getString("extra");
            Log.e("extraextra", extra);
            JSONObject jsonObject = new JSONObject(extra);
            Glide.with(context).load(jsonObject.getString("portrait")).into(holder.mIvShareMeImage);
            holder.mTvShareMeName.setText(jsonObject.getString("nick_name"));
            holder.mTvShareMeDate.setText(jsonObject.getString("like_time"));

            // The span starts at 3, the length of the "原帖:" prefix, so only the title gets
            // #333333. With title "Hi" the text has length 5 and the span covers 3 to 5.
            SpannableString spannableString = new SpannableString("原帖:" + jsonObject.getString("article_title"));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvShareMePost.setText(spannableString);
            // The icon only reflects the entry's flag; the flag is changed by the fragment's
            // handler for the posted event.
            if (myLive.isSelect()) {
                holder.mCbShareMePost.setImageResource(R.mipmap.sel_check);
            } else {
                holder.mCbShareMePost.setImageResource(R.mipmap.sel_nor);
            }
            holder.mCbShareMePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is sent with the position so the receiver can look up and
                    // change the same entry the adapter shows.
                    EventBus.getDefault().post(new ThumbsUpCallBack(holder.getAdapterPosition(), mThumbsUpList));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first row tap; the fragment sets it right
                // after building the adapter.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mThumbsUpList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Posts a NullCollectEntity on every call that finds the list empty, and RecyclerView may
        // call this many times.
        if (mThumbsUpList.size() == 0) {
            EventBus.getDefault().post(new NullCollectEntity());
        }
        return mThumbsUpList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_share_me_text)
        TextView mTvShareMeText;
        @Bind(R.id.cbShareMePost)
        ImageView mCbShareMePost;
        @Bind(R.id.ivShareMeImage)
        CircleImageView mIvShareMeImage;
        @Bind(R.id.tvShareMeName)
        TextView mTvShareMeName;
        @Bind(R.id.tvShareMeDate)
        TextView mTvShareMeDate;
        @Bind(R.id.tv_share_me_post)
        TextView mTvShareMePost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<ThumbsUpList> myLiveList);
    }

}
