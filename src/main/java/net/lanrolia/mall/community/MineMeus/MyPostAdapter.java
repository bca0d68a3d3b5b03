/*
 * Lists MyPostList rows in a RecyclerView, filling each row from its article item and showing a
 * check image that reflects the row's select flag. Taps on the check image are posted on the
 * EventBus as PostSelectEntity events carrying the row's position and the list. Taps on the rest
 * of the row go to the OnItemClickListener, and the adapter itself never changes a select flag.
 * notifyAdapter with isAdd false has to run first, since getItemCount, onBindViewHolder and
 * appending use the list without a null check.
 */
package net.lanrolia.mall.community.MineMeus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briraria.android.frameworkbase.customviews.DResizableTextView;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.community.MyPostList;
import net.lanrolia.mall.entity.NullCollectEntity;
import net.lanrolia.mall.entity.PostSelectEntity;

import org.greenrobot.eventbus.EventBus;

public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<MyPostList> mMyPostList;
    private Context context;

    public MyPostAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mine_post_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * With isAdd false the caller's own list object becomes the adapter's list; with true its
     * items are appended to the current list. Either way every row is redrawn.
     */
    public void notifyAdapter(List<MyPostList> iList, boolean isAdd) {
        if (!isAdd)
            this.mMyPostList = iList;
        else
            mMyPostList.addAll(iList);
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list if none was set, so callers get a list they can add to.
     */
    public List<MyPostList> getMyPostList() {
        if (null == mMyPostList)
            mMyPostList = new ArrayList<>();
        return mMyPostList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row is read at the holder's current adapter position rather than at the position
        // argument.
        MyPostList myPost = mMyPostList.get(holder.getAdapterPosition());
        holder.mTvMyPostName.setText(myPost.getFreeItemEntity().getArticle_title());
        holder.mTvMyPostDate.setText(MyLikeAdapter.getDateToString(myPost.getFreeItemEntity().getCreate_time()) + "");
        holder.mTvMyPostReadedCount.setText(myPost.getFreeItemEntity().getVisit_num() + "");
        holder.mTvMyPostContent.setText(myPost.getFreeItemEntity().getArticle_content());
        holder.mTvMyPostComment.setText(myPost.getFreeItemEntity().getReply_num() + "");
        holder.mTvMyPostLike.setText(myPost.getFreeItemEntity().getLike_num() + "");
        holder.mTvMyPostShare.setText(myPost.getFreeItemEntity().getShare_num() + "");
        if (myPost.isSelect()) {
            holder.mcbMyPost.setImageResource(R.mipmap.sel_check);
        } else {
            holder.mcbMyPost.setImageResource(R.mipmap.sel_nor);
        }
        holder.mcbMyPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, so it stays correct if rows have
                // moved since binding.
                EventBus.getDefault().post(new PostSelectEntity(holder.getAdapterPosition(), mMyPostList));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener has to have been called before the first row tap.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyPostList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // While the list is empty, each count query also posts a NullCollectEntity, so subscribers
        // may receive it many times.
        if (mMyPostList.size() == 0)
            EventBus.getDefault().post(new NullCollectEntity());
        return mMyPostList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(int pos, List<MyPostList> myPostLists);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cbMyPost)
        ImageView mcbMyPost;
        @Bind(R.id.tvMyPostName)
        TextView mTvMyPostName;
        @Bind(R.id.tvMyPostDate)
        TextView mTvMyPostDate;
        @Bind(R.id.tvMyPostReadedCount)
        DResizableTextView mTvMyPostReadedCount;
        @Bind(R.id.tvMyPostContent)
        TextView mTvMyPostContent;
        @Bind(R.id.tvMyPostLike)
        DResizableTextView mTvMyPostLike;
        @Bind(R.id.tvMyPostComment)
        DResizableTextView mTvMyPostComment;
        @Bind(R.id.tvMyPostShare)
        DResizableTextView mTvMyPostShare;
        @Bind(R.id.lytMyPostContainer)
        LinearLayout mLytMyPostContainer;

        /**
         * Binding in the constructor means each holder looks up its views once, when its row is
         * inflated.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
