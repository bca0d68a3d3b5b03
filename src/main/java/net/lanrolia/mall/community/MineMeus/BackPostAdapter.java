/*
 * RecyclerView adapter for reply rows, each drawn from a BackPostList that holds a reply entity
 * and a selection flag. Tapping a row's check icon does not change selection here; it posts a
 * BackPostCall on EventBus with the position and the whole list for a subscriber to toggle.
 * Tapping the row itself goes to the registered OnItemClickListener. The adapter keeps a reference
 * to the caller's list rather than a copy, so edits made through getBackPostList change that same
 * list.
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

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.entity.BackPostCall;
import net.lanrolia.mall.entity.NullCollectEntity;

import org.greenrobot.eventbus.EventBus;

public class BackPostAdapter extends RecyclerView.Adapter<BackPostAdapter.ViewHolder> {
    private List<BackPostList> backPostList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public BackPostAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isRefresh false the given list replaces the current one by reference; with true its
     * items are appended, which needs a list to be set already.
     */
    public void notifyAdapter(List<BackPostList> liveList, boolean isRefresh) {
        if (!isRefresh) {
            backPostList = liveList;
        } else {
            backPostList.addAll(liveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first call when none was set, so callers always get a non-null
     * list.
     */
    public List<BackPostList> getBackPostList() {
        if (backPostList == null) {
            backPostList = new ArrayList<BackPostList>();
        }
        return backPostList;
    }


    @Override
    public BackPostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_back_post_item,
                parent, false);
        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position argument.
        BackPostList myLive = backPostList.get(holder.getAdapterPosition());

        SpannableString spannableString = new SpannableString("原帖:"+myLive.getFreeItemEntity().getArticle_title());
        // Colour starts at index 3, just after the three-character label prefix, so only the title
        // text is tinted and the label keeps the view's default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvOriginallyPost.setText(spannableString);

        SpannableString spannableString1 = new SpannableString("回帖:"+myLive.getFreeItemEntity().getReply_content());
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3,spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvBackOriginallyPost.setText(spannableString1);

        holder.mTvBackPostData.setText(myLive.getFreeItemEntity().getReply_time());


        // The icon is set in both branches because recycled holders keep the image from their
        // previous item.
        if (myLive.isSelect()) {
            holder.mCbBackPost.setImageResource(R.mipmap.sel_check);
        } else {
            holder.mCbBackPost.setImageResource(R.mipmap.sel_nor);
        }

        holder.mCbBackPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read at click time, so it reflects moves since binding; the
                // subscriber toggles that entry and refreshes.
                EventBus.getDefault().post(new BackPostCall(holder.getAdapterPosition(), backPostList));

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must have been set before any row is tapped, since it is called
                // without a null check.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), backPostList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Posts a NullCollectEntity each time the count is asked for while the list is empty; the
        // list must be set before the RecyclerView asks for the count.
        if (backPostList.size() == 0) {
            EventBus.getDefault().post(new NullCollectEntity());
        }
        return backPostList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cbBackPost)
        ImageView mCbBackPost;
        @Bind(R.id.tv_originally_post)
        TextView mTvOriginallyPost;
        @Bind(R.id.tv_back_post_data)
        TextView mTvBackPostData;
        @Bind(R.id.view_originally)
        View mViewOriginally;
        @Bind(R.id.tv_back_originally_post)
        TextView mTvBackOriginallyPost;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields below from the row view.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<BackPostList> liveList);
    }

}
