/*
 * Feeds a RecyclerView with ShareMeList rows, each showing an avatar loaded by Glide, a name, a
 * share time, a selection marker and the original post title. The list it holds is the caller's
 * own object, not a copy, so changes the owning fragment makes through getShareMeList show up
 * after notifyDataSetChanged. Selection is not changed here. Tapping the marker posts a
 * ShareMeBack event carrying the position and the list, and tapping the row calls the registered
 * OnItemClickListener.
 */
package net.lanrolia.mall.community.MineMeus;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import net.lanrolia.mall.entity.NullCollectEntity;
import net.lanrolia.mall.entity.ShareMeBack;

import org.greenrobot.eventbus.EventBus;

public class ShareMeAdapter extends RecyclerView.Adapter<ShareMeAdapter.ViewHolder> {
    private Context context;
    private List<ShareMeList> mShareMeList;

    public ShareMeAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false the reference is replaced. With isAdd true the rows are appended to the
     * current list, which must already exist. Either way every row is rebound.
     */
    public void notifyAdapter(List<ShareMeList> mShareMeList, boolean isAdd) {
        if (!isAdd) {
            this.mShareMeList = mShareMeList;
        } else {
            this.mShareMeList.addAll(mShareMeList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use so callers never get null. The returned list is the live
     * backing list, so removing from it changes what the adapter shows.
     */
    public List<ShareMeList> getShareMeList() {
        if (mShareMeList == null) {
            mShareMeList =new ArrayList<>();
        }
        return mShareMeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_share_me_item, parent, false);
        ShareMeAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the row by its current adapter position rather than by the position argument.
        final ShareMeList shareMe = mShareMeList.get(holder.getAdapterPosition());
        Glide.with(context).load(shareMe.getFreeItemEntity().getPortrait()).into(holder.mIvShareMeImage);
        holder.mTvShareMeName.setText(shareMe.getFreeItemEntity().getNick_name());
        holder.mTvShareMeDate.setText(shareMe.getFreeItemEntity().getShare_time());
        // The title is prefixed with the three-character label 原帖:, so the span from 3 to the end
        // colours only the title. For a title "AB" the text is 5 characters long and characters 3
        // to 5 are coloured.
        SpannableString spannableString = new SpannableString("原帖:" + shareMe.getFreeItemEntity().getArticle_title());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvShareMePost.setText(spannableString);

        if (shareMe.isSelect()) {
            holder.mCbShareMePost.setImageResource(R.mipmap.sel_check);
        } else {
            holder.mCbShareMePost.setImageResource(R.mipmap.sel_nor);
        }
        // Both click listeners read getAdapterPosition at click time, so a row that has moved
        // since binding still reports its current index.
        holder.mCbShareMePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShareMeBack(holder.getAdapterPosition(), mShareMeList));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnItemClickListener to have been called before the first row tap.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mShareMeList);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (mShareMeList.size() == 0){
            EventBus.getDefault().post(new NullCollectEntity());
        }
        return mShareMeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<ShareMeList> myLiveList);
    }

    /**
     * Inner holder whose fields are filled by ShareMeAdapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cbShareMePost)
        ImageView mCbShareMePost;
        @Bind(R.id.ivShareMeImage)
        CircleImageView mIvShareMeImage;
        @Bind(R.id.tvShareMeName)
        TextView mTvShareMeName;
        @Bind(R.id.tvShareMeDate)
        TextView mTvShareMeDate;
        @Bind(R.id.tv_share_me_text)
        TextView mTvShareMeText;
        @Bind(R.id.tv_share_me_post)
        TextView mTvShareMePost;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
