/*
 * Renders an article's detail page as one RecyclerView list of mixed items: the article itself,
 * its photos, an Integer reply count and the comments. getItemViewType maps each item's runtime
 * type to a row kind, and onCreateHolder inflates the matching layout into one of four holders.
 * onBindHolder then casts the item and hands it to that holder's setData. The ArticleEntity given
 * to the constructor is kept apart from the list; it supplies the share and like counts and the
 * author check for comment badges. Tapping a comment row's like icon calls reqLike or deleLike,
 * which change the entity and the row only after the server reports success.
 */
package net.lanrolia.mall.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;
import com.briraria.android.frameworkbase.utils.EasyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.entity.ArticleEntity;
import net.lanrolia.mall.entity.CommentEntity;
import net.lanrolia.mall.entity.PhotoEntity;

/**
 * Items are held as plain Object because one list mixes articles, photos, comments and an Integer
 * count.
 */
public class ContentDetailsAdapter extends RecyclerViewBaseAdapter<Object> {
    /**
     * The four view types only have to differ from each other; getItemViewType returns them, and
     * onCreateHolder and onBindHolder branch on them.
     */
    private static final int ViewTypeHeader = 880;
    private static final int ViewTypeCommentHead = 800;
    private static final int ViewTypeComment = 810;
    private static final int ViewTypeImage = 820;
    /**
     * Kept apart from the list items, this supplies the comment head's share and like counts and
     * the author id that earns a comment the "作者" badge.
     */
    ArticleEntity mArticleData;

    public ContentDetailsAdapter(ArticleEntity mArticle, Context con) {
        super(con);
        mArticleData = mArticle;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: article, photo, comment. Any item of another type, such as the
        // Integer reply count, falls through to the comment head.
        return getData().get(position) instanceof ArticleEntity ? ViewTypeHeader :
                (getData().get(position) instanceof PhotoEntity ? ViewTypeImage :
                        (getData().get(position) instanceof CommentEntity ? ViewTypeComment : ViewTypeCommentHead));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the four cases, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case ViewTypeHeader:
                view = setAdapterViewItem(parent, R.layout.item_content_head);
                holder = new HeaderHolder(view);
                break;
            case ViewTypeCommentHead:
                view = setAdapterViewItem(parent, R.layout.item_comment_head);
                holder = new CommentHeadHolder(view);
                break;
            case ViewTypeComment:
                view = setAdapterViewItem(parent, R.layout.item_comment);
                holder = new CommentHolder(view);
                break;
            case ViewTypeImage:
                view = setAdapterViewItem(parent, R.layout.item_image);
                holder = new ImageHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch recomputes the view type from the item at this position, so the holder being
        // cast is the one onCreateHolder built for that type.
        if (getItemViewType(position) == ViewTypeHeader) {
            HeaderHolder vh = (HeaderHolder) holder;
            ArticleEntity data = (ArticleEntity) getData().get(position);
            vh.setData(data);
        } else if (getItemViewType(position) == ViewTypeImage) {
            ImageHolder vh = (ImageHolder) holder;
            PhotoEntity data = (PhotoEntity) getData().get(position);
            vh.setData(data);
        } else if (getItemViewType(position) == ViewTypeComment) {
            CommentHolder vh = (CommentHolder) holder;
            CommentEntity data = (CommentEntity) getData().get(position);
            vh.setData(data);
        } else if (getItemViewType(position) == ViewTypeCommentHead) {
            CommentHeadHolder vh = (CommentHeadHolder) holder;
            // The comment-head item must be an Integer; the cast unboxes it, so a reply count of 5
            // reaches setData as 5.
            int data = (int) getData().get(position);
            vh.setData(data);
            // Share and like counts come from the adapter's article, not from the list item; with
            // 3 shares the text reads "分享 3".
            vh.mTvShareUp.setText("分享 " + mArticleData.getShare_num());
            vh.mTvThumbsUp.setText("赞 " + mArticleData.getLike_num());
        }
    }

    /**
     * Sends a POST like for one comment. Only on success does it switch the icon to icon_like,
     * mark the entity liked and add one to its count and the shown one. A failure leaves the row
     * unchanged.
     */
    private void reqLike(final CommentEntity data, final TextView tvComLike, final ImageView mIvComLike) {
        MyHttpRequest request = new MyHttpRequest(getContext());
        String url = String.format(UrlCenter.REPLY_LIKE, data.getCommunity_reply_id());
        request.post(url, new UrlParams(), new DataRequestListener<Object>(Object.class) {

            @Override
            public void onStart(Context context, String requestUrl) {
                super.onStart(context, requestUrl);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                EasyToast.showToast(ContentDetailsAdapter.this.getContext(),"点赞成功");
                Glide.with(ContentDetailsAdapter.this.getContext()).load(R.mipmap.icon_like).into(mIvComLike);
                data.setLike(true);
                // The entity keeps the count too, so a row bound again shows it.
                data.setLike_num(data.getLike_num() + 1);
                try {
                    // The count is taken from the text view rather than the entity, so "7" becomes
                    // "8". Text that does not parse as an int is left as it is.
                    int old = Integer.parseInt(tvComLike.getText().toString());
                    tvComLike.setText((old + 1) + "");
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
            }
        });

    }

    /**
     * Sends the same URL as reqLike but as a DELETE. On success it loads the unliked ic_like icon,
     * marks the entity not liked and subtracts one from both its count and the shown number. A
     * failure leaves the row as it was.
     */
    private void deleLike(final CommentEntity data, final TextView tvComLike, final ImageView mIvComLike) {
        MyHttpRequest request = new MyHttpRequest(getContext());
        String url = String.format(UrlCenter.REPLY_LIKE, data.getCommunity_reply_id());
        request.delete(url, new UrlParams(), new DataRequestListener<Object>(Object.class) {

            @Override
            public void onStart(Context context, String requestUrl) {
                super.onStart(context, requestUrl);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                EasyToast.showToast(ContentDetailsAdapter.this.getContext(),"取消点赞");
                Glide.with(ContentDetailsAdapter.this.getContext()).load(R.mipmap.ic_like).into(mIvComLike);
                data.setLike(false);
                data.setLike_num(data.getLike_num() - 1);
                try {
                    int old = Integer.parseInt(tvComLike.getText().toString());
                    tvComLike.setText((old - 1) + "");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
            }
        });

    }


    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivUserContentHead)
        CircleImageView mIvUserHead;
        @Bind(R.id.tvUserName)
        TextView mTvUserName;
        @Bind(R.id.tvTime)
        TextView mTvTime;
        @Bind(R.id.tvTitle)
        TextView mTvTitle;
        @Bind(R.id.tvContent)
        TextView mTvContent;
        @Bind(R.id.tvVisitCount)
        TextView mTvVisitCount;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The portrait loads first. The branches below may then change the title colour and, for
         * user id 0, replace the image.
         */
        public void setData(ArticleEntity data) {
            Glide.with(getContext()).load(data.getPortrait()).into(mIvUserHead);

            // Super membership wins: a value of 1 gives a red title even when the user id is 0.
            // Otherwise user id 0 gives a blue title and the launcher icon, whose load into the
            // same view replaces the portrait request. If neither case applies, the title colour
            // stays as it was.
            if (data.getIs_super_member() == 1) {
                mTvTitle.setTextColor(Color.parseColor("#e50011"));
            } else if (data.getArticle_user_id() == 0) {
                mTvTitle.setTextColor(Color.parseColor("#2551F6"));
                Glide.with(getContext()).load(R.mipmap.ic_launcher).into(mIvUserHead);
            }
            mTvUserName.setText(data.getArticle_user_name());
            // new Date reads create_time as milliseconds since the epoch before DateTimeUtil
            // formats it.
            mTvTime.setText(DateTimeUtil.getDateTimeStr(new Date(data.getCreate_time())));
            mTvContent.setText(data.getArticle_content());
            mTvTitle.setText(data.getArticle_title());
            // Appending to an empty string turns the int visit count into text; passing the int
            // alone to setText would be taken as a string resource id.
            mTvVisitCount.setText(data.getVisit_num() + "");
        }
    }

    /**
     * Holder for one article photo; setData loads the photo's URL into mIvContent.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivContent)
        ImageView mIvContent;
        @Bind(R.id.frtag)
        FrameLayout mFrametag;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(PhotoEntity data) {
            Glide.with(getContext()).load(data.getPhoto_url()).into(mIvContent);
        }
    }


    /**
     * Holder for the row between the photos and the comments. It shows the reply count, plus the
     * article's share and like counts, which onBindHolder sets.
     */
    class CommentHeadHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvCommentNum)
        TextView mTvCommentNum;
        @Bind(R.id.tv_thumbs_up)
        TextView mTvThumbsUp;
        @Bind(R.id.tv_share_up)
        TextView mTvShareUp;

        public CommentHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int num) {
            // The count is turned into text and passed as the format argument of the commentNum
            // string resource.
            mTvCommentNum.setText(getContext().getString(R.string.commentNum, num + ""));
        }
    }

    /**
     * Holder for one comment: author, time, text, an optional 官方 or 作者 badge, and the like icon
     * and count that toggle a like on tap.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivUserHead)
        CircleImageView mIvUserHead;
        @Bind(R.id.tvUserName)
        TextView mTvUserName;
        @Bind(R.id.tvTime)
        TextView mTvTime;
        @Bind(R.id.tvContent)
        TextView mTvContent;
        @Bind(R.id.tv_comment_official)
        TextView mTvCommentOfficial;
        @Bind(R.id.iv_com_like)
        ImageView mIvComLike;
        @Bind(R.id.tv_com_like)
        TextView mTvComLike;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The NewApi lint is silenced for Context.getDrawable(int), which exists only from API
         * level 21.
         */
        @SuppressLint("NewApi")
        public void setData(final CommentEntity data) {
            Log.e("datadata", data.toString());
            Glide.with(getContext()).load(data.getUser_portrait()).into(mIvUserHead);
            mTvUserName.setText(data.getUser_nick_name());
            mTvTime.setText(DateTimeUtil.getDateTimeStr(new Date(data.getCreate_time())));
            mTvContent.setText(data.getReply_content());

            // Official wins over author. An official comment shows the "官方" badge and blue text.
            // A comment by the article's author gets the "作者" badge on author_item_bg. Any other
            // comment hides the badge. Badge and colour are set on every bind, because a recycled
            // row still shows those of its previous comment.
            mTvContent.setTextColor(Color.parseColor("#333333"));
            if (data.isOfficial()) {
                mTvCommentOfficial.setVisibility(View.VISIBLE);
                mTvCommentOfficial.setBackgroundColor(Color.parseColor("#DCE6F5"));
                mTvCommentOfficial.setText("官方");
                mTvContent.setTextColor(Color.parseColor("#2F64A0"));
            } else if (mArticleData.getArticle_user_id() == data.getUser_id()) {
                mTvCommentOfficial.setVisibility(View.VISIBLE);
                Drawable drawable = getContext().getDrawable(R.drawable.author_item_bg);
                mTvCommentOfficial.setBackground(drawable);
                mTvCommentOfficial.setText("作者");
            } else {
                mTvCommentOfficial.setVisibility(View.GONE);
            }

            // The icon follows the entity's like flag, so a row bound after reqLike or deleLike
            // shows the updated state.
            if (data.isLike()) {
                Glide.with(getContext()).load(R.mipmap.icon_like).into(mIvComLike);
            } else {
                Glide.with(getContext()).load(R.mipmap.ic_like).into(mIvComLike);
            }

            if (data.getLike_num() == 0) {
                mTvComLike.setText("0");
            } else {
                mTvComLike.setText(data.getLike_num() + "");
            }

            // A new listener is set on each bind and captures this comment, so a recycled row
            // never toggles the comment it showed before.
            mIvComLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice goes by the entity's flag, which changes only when a request
                    // succeeds, so it reflects the last like state the server confirmed.
                    if (!data.isLike()) {
                        reqLike(data, mTvComLike, mIvComLike);
                    } else {
                        deleLike(data, mTvComLike, mIvComLike);
                    }
                }
            });
        }
    }

}
