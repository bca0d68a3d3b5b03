package net.lanrolia.mall.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;

import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.app.home.ClassEvent;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.entity.ArticleEntity;
import net.lanrolia.mall.entity.CommentEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The article and its id arrive through the constructor instead of a Bundle, and this annotation
 * suppresses the lint warning about that.
 */
@SuppressLint("ValidFragment")
public class ContentDetailsFragment extends SwipeListFragment {
    public ContentDetailsAdapter contentDetailsAdapter;
    int mArticleID;
    int mPage = 1;
    ArticleEntity mArticleData;
    /**
     * One listener is shared by every comment request this fragment sends.
     */
    ListDataRequestListener<CommentEntity> mRequestListener = new ListDataRequestListener<>(this, CommentEntity.class);

    private ContentDetailsFragment() {
    }

    @SuppressLint("ValidFragment")
    public ContentDetailsFragment(ArticleEntity data, int articleID) {
        mArticleID = articleID;
        mArticleData = data;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        contentDetailsAdapter = new ContentDetailsAdapter(mArticleData, getContext());
        return contentDetailsAdapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so refresh events reach the fragment
        // only while it has a view.
        EventBus.getDefault().register(this);
        setPullToRefreshEnable(false);
        clearDecorations();
        // A new view has a new, empty adapter, so its first resume loads from page 1 again.
        mPage = 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the first page on the first resume only; later pages come from scrolling.
        if (mPage == 1) {
            startLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassEvent.RefreshEvent event) {
        Log.e("onEventMainThread ", "onEventMainThread =刷新");
        getData().clear();
        onRefreshComment();
    }

    /**
     * Items must go in this order: article, images, then the reply-count Integer. The adapter
     * treats that Integer as the comment header. Comments from the response follow it.
     */
    private void onRefreshComment() {
        //评论列表的第一项是文章内容  同时也是头部评论人信息
        getData().add(mArticleData);
        if (mArticleData.getImages() != null) {
            //把文章的图片也放进评论  都是使用item模型
            getData().addAll(mArticleData.getImages());
        }
        //评论头部
        getData().add(mArticleData.getReply_num());


        String url = UrlCenter.COMMENT_LIST;
        IHttpRequest request = new MyHttpRequest(getContext());
        UrlParams params = new UrlParams();
        params.put("article_id", mArticleID + "");
        // Always fetches page 1 with 10 items, so the next page to load is 2.
        params.put("page", "" + 1);
        mPage = 2;
        params.put("size", "" + 10);
        // As startLoading does, so the footer asks for no page 2 while page 1 is on its way.
        changeLoadState(LoadState.LOADING);
        request.get(url, params, mRequestListener);
        contentDetailsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStartLoading() {
        // Header items are added only before the first page, so later pages append comments alone.
        if (mPage == 1) {
            //评论列表的第一项是文章内容  同时也是头部评论人信息
            getData().add(mArticleData);
            if (mArticleData.getImages() != null)
                //把文章的图片也放进评论  都是使用item模型
                getData().addAll(mArticleData.getImages());
            //评论头部
            getData().add(mArticleData.getReply_num());

        }
        getCommentList();
    }

    public void getCommentList() {

        String url = UrlCenter.COMMENT_LIST;
        IHttpRequest request = new MyHttpRequest(getContext());
        UrlParams params = new UrlParams();
        params.put("article_id", mArticleID + "");
        params.put("page", "" + mPage);
        params.put("size", "" + 10);


        request.get(url, params, mRequestListener);
        // Advanced as soon as the request is sent, not on response. The first call asks for page 1
        // and leaves mPage at 2.
        mPage++;
        setState(CompState.DATA);
    }


}
