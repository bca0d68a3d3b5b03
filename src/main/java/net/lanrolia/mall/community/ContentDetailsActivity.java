/*
 * Shows one community post, fetched by the id passed in the "ArticleID" extra, and lets the reader
 * like, share and comment on it. onCreate binds views, injects the id and then requests the
 * details. When they arrive, a ContentDetailsFragment fills the list frame and initTabView sets up
 * the like and share icons. After each successful server call, setLike flips the like icon between
 * the like and unLike handlers. A comment sent with Enter is posted only after a fetch of the user
 * account shows speaking is not banned, and a successful post broadcasts a RefreshEvent.
 */
package net.lanrolia.mall.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrirex.youmengsharelib.ui.SharePlatformsFragment;
import com.f2prateek.dart.Dart;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.Account;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.account.utils.FragmentUtils;
import net.lanrolia.mall.app.home.ClassEvent;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.entity.ArticleEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentDetailsActivity extends BaseActivity {
    private static final String KEY_ArticleID = "ArticleID";
    @Bind(R.id.frlytList)
    FrameLayout mFrlytList;
    @Bind(R.id.etComment)
    EditText mEtComment;
    @Bind(R.id.tvLikeCount)
    ImageView mTvLikeCount;
    @Bind(R.id.tvSHareCount)
    ImageView mTvSHareCount;
    /**
     * Dart.inject in onCreate overwrites the default 1 and throws if the extra is missing, so the
     * default never reaches a request.
     */
    int mArticleID = 1;
    /**
     * Null until the details response parses; only getContentDetails assigns it.
     */
    ArticleEntity articleEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before the key listener is attached below, and the id
        // must be injected before getContentDetails formats it into the URL.
        ButterKnife.bind(this);
        Dart.inject(this);
        getContentDetails();
        enableBackButton();
        getCustomToolbar().setTitle("帖子详情");

//监听
        mEtComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {


                // Enter is consumed on key-down even when the trimmed text is empty, so the
                // EditText does not process that key itself; key-up and other keys fall through to
                // default handling.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String send = mEtComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(send)) {
                        //发送评论内容到服务器
                        isSpeaking(send);

                    }
                    return true;
                }

                return false;
            }
        });
    }

    //判断是否有发言权
    private void isSpeaking(final String send) {
        // Fetches the current user's account and posts the comment only when is_ban_speaking is 0;
        // any other value shows the contact-support toast and keeps the text. A failed fetch does
        // nothing beyond the base listener.
        IHttpRequest request = new MyHttpRequest(this);
        request.get(UrlCenter.USER, null, new DataRequestListener<Account>(Account.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(Account o) {
                super.onSuccess(o);

                if (o.getIs_ban_speaking() == 0) {
                    releaseComment(send);
                    // The field is cleared right after the comment request is issued, before its
                    // response, so the text is gone even if the post later fails.
                    mEtComment.setText("");
                } else {
                    EasyToast.showToast(ContentDetailsActivity.this, "该账号无法评论，请联系客服");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    /**
     * Stores the id under the "ArticleID" key that the injector reads in onCreate.
     */
    public static void start(Context context, int articleid) {
        Intent starter = new Intent(context, ContentDetailsActivity.class);
        starter.putExtra("ArticleID", articleid);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view unattached (attachToRoot false) for the caller to place.
        return inflater.inflate(R.layout.act_content_details, container, false);
    }


    @OnClick({R.id.tvLikeCount, R.id.tvSHareCount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLikeCount:
                break;
            case R.id.tvSHareCount:

                break;
        }
    }


    private void initTabView(final ArticleEntity article) {

        // An is_like above 0 shows the liked state, whose tap removes the like; 0 or below shows
        // the unliked state.
        if (article.getIs_like() > 0) {
            setLike(true);
        } else {
            setLike(false);
        }


        mTvSHareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share sheet gets the title, content, portrait and share URL; only a
                // successful share reports back to the server through updateShare.
                SharePlatformsFragment fragment = SharePlatformsFragment.newInstance(article.getArticle_title(), article.getArticle_content(), article.getPortrait(), article.getShare_url());
                fragment.setShareListener(new ShareListener() {
                    @Override
                    public void onShareSuccess(Activity shareActivity, SharePlatform platform) {
                        updateShare();
                        Toast.makeText(ContentDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareFailed(Activity shareActivity, SharePlatform platform) {
                        Toast.makeText(ContentDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareCancel(Activity shareActivity, SharePlatform platform) {
                        Toast.makeText(ContentDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();

                    }
                });
                fragment.show(getSupportFragmentManager(), "");
            }
        });
    }

    public void setLike(boolean islike) {
        // Each call swaps both the icon and the click handler, so the next tap sends the opposite
        // request; e.g. after like succeeds, setLike(true) makes the next tap call unLike.
        if (islike) {
            mTvLikeCount.setImageResource((R.mipmap.icon_like));
            mTvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unLike();
                }
            });
        } else {
            getResources().getDrawable(R.mipmap.ic_like);
            mTvLikeCount.setImageResource(R.mipmap.ic_like);
            mTvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    like();
                }
            });
        }
    }


    //获取帖子详情
    private void getContentDetails() {
        // The int id is substituted into the GET_ARTICLE_DETAILS pattern.
        String url = String.format(UrlCenter.GET_ARTICLE_DETAILS, mArticleID);
        IHttpRequest request = new MyHttpRequest(this);
        // The body is requested as a raw String and parsed with Gson only after the empty check.
        request.get(url, null, new DataRequestListener<String>(String.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try {
                    // An empty body means the post no longer exists, so the deleted toast shows
                    // and the screen closes. A null body makes equals throw NullPointerException,
                    // which the catch handles the same way, as it does any NullPointerException
                    // raised while building the page.
                    if (!o.equals("")) {
                        articleEntity = GsonUtils.string2Object(o, ArticleEntity.class);
                        // The fragment receives both the parsed entity and the id, and replaces
                        // whatever is in frlytList.
                        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frlytList, new ContentDetailsFragment(articleEntity, mArticleID));
                        initTabView(articleEntity);
                    } else {
                        EasyToast.showToast(ContentDetailsActivity.this, "该帖已被删除");
                        ContentDetailsActivity.this.finish();
                    }
                } catch (NullPointerException e) {
                    EasyToast.showToast(ContentDetailsActivity.this, "该帖已被删除");
                    ContentDetailsActivity.this.finish();
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Failures show the server message and leave the screen open.
                Toast.makeText(ContentDetailsActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //点赞
    private void like() {
        // Like and unlike share one URL and differ only by method: POST adds the like, DELETE
        // removes it.
        String url = String.format(UrlCenter.ARTICLE_LIKE, mArticleID);
        IHttpRequest request = new MyHttpRequest(this);
        request.post(url, new UrlParams(), new DataRequestListener<Object>(Object.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Only a successful response flips the icon; on failure the icon and handler stay
                // as they were, so the user can tap again.
                setLike(true);
                Toast.makeText(ContentDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);


            }
        });
    }

    //取消点赞
    private void unLike() {


        String url = String.format(UrlCenter.ARTICLE_LIKE, mArticleID);
        IHttpRequest request = new MyHttpRequest(this);
        request.delete(url, null, new DataRequestListener<Object>(Object.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                setLike(false);
                Toast.makeText(ContentDetailsActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    //更新分享数

    private void updateShare() {
        // Uses the application context rather than the activity, posts an empty JSON body and
        // ignores the outcome.
        IHttpRequest request = new MyHttpRequest(getApplicationContext());
        JSONObject json = new JSONObject();
        String url = String.format(UrlCenter.UPDATE_ARTICLE, mArticleID);
        Log.e("UrlCaptcha", url);
        request.post(url, json, new DataRequestListener<Object>(Object.class) {

            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);

            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    //发布评论内容到服务器
    private void releaseComment(final String content) {
        String url = UrlCenter.COMMENT_LIST;
        IHttpRequest request = new MyHttpRequest(this);

        // The comment body carries the post id and the trimmed text from the input field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", mArticleID);
            jsonObject.put("reply_content", content);

            request.post(url, jsonObject, new DataRequestListener<String>(String.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }


                @Override
                public void onSuccess(String o) {
                    super.onSuccess(o);
                    try {
                        JSONObject object = new JSONObject(o);
                        // The response must hold a numeric coin field; e.g. coin 5 shows "金币+5"
                        // centred and shifted 50 px right. A missing or non-numeric field throws
                        // JSONException, which skips only the toast.
                        long coin = object.getLong("coin");

                        Toast toast = Toast.makeText(getApplicationContext(), "金币+"+coin, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 50, 0);
                        toast.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Posted after every successful comment, even when the coin toast was skipped,
                    // so RefreshEvent subscribers on EventBus are notified.
                    EventBus.getDefault().post(new ClassEvent.RefreshEvent());
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Toast.makeText(ContentDetailsActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (JSONException e) {
            // If building the body throws, no request is sent and the comment is dropped, though
            // isSpeaking has already cleared the input.
            e.printStackTrace();
        }
    }

}
