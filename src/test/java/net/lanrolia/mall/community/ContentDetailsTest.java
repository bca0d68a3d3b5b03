/*
 * Robolectric tests of ContentDetailsActivity, the article screen, against the stub MallServer,
 * each run signed in as SquareTest.PHONE on a 2000dp-tall screen. open launches the screen for an
 * article id and waits for the comment-count row to match the server's reply count. Every
 * controller it builds is kept in started so that tearDown can pause, stop and destroy it. Tests
 * send comments by typing into mEtComment and pressing Enter, and tap the like and share views.
 * They then check both the numbers the server stores and the rows and toasts on screen; the last
 * test skips the screen and rebinds one ContentDetailsAdapter holder directly.
 */
package net.lanrolia.mall.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrirex.youmengsharelib.ui.SharePlatformsFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import net.lanrolia.mall.R;
import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.entity.ArticleEntity;
import net.lanrolia.mall.entity.CommentEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.MallServer;

/** An article's screen: comments, likes and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContentDetailsTest {
    private MallServer server;
    /**
     * Controllers built by open, torn down in order after each test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.login(SquareTest.PHONE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy(); // the comment lists leave the EventBus
        }
    }

    private ContentDetailsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class).putExtra("ArticleID", id);
        ActivityController<ContentDetailsActivity> controller = Robolectric.buildActivity(ContentDetailsActivity.class, intent).setup();
        started.add(controller);
        ContentDetailsActivity activity = controller.get();
        // Blocks until a row shows the formatted count, so the list has loaded before the test
        // goes on.
        SquareTest.row(activity, activity.getString(R.string.commentNum, "" + server.replies(id).size()));
        return activity;
    }

    private static void send(ContentDetailsActivity activity, String text) {
        activity.mEtComment.setText(text);
        // Only the ENTER key-down is dispatched, and that alone submits the text.
        activity.mEtComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private int likes(int articleId, String title) {
        // Finds the article on the server by its title and reads its like_num.
        return SquareTest.article(server, title).get("like_num").getAsInt();
    }

    @Test
    public void aCommentAppearsInTheListAndAnEmptyOneSendsNothing() {
        int id = server.addArticle(SquareTest.PHONE, 1, "评论帖", "说点什么");
        ContentDetailsActivity activity = open(id);
        // The whitespace-only send must reach neither the server nor a toast: there is one reply
        // and one toast in total, and the field is cleared after the real send.
        send(activity, "   ");
        send(activity, "好帖");
        SquareTest.row(activity, "好帖");
        assertEquals(1, server.replies(id).size());
        assertEquals("", activity.mEtComment.getText().toString());
        assertEquals("金币+1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aBannedAccountCannotComment() {
        int id = server.addArticle(SquareTest.PHONE, 1, "禁言帖", "说点什么");
        ContentDetailsActivity activity = open(id);
        server.setBanSpeaking(SquareTest.PHONE, 1);
        try {
            send(activity, "我要说话");
            // The refusal arrives asynchronously, so the test waits for any toast before reading
            // it.
            TestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("该账号无法评论，请联系客服", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.replies(id).size());
        } finally {
            // Puts the ban back to 0 so that later tests on this account can comment, even when an
            // assertion above fails.
            server.setBanSpeaking(SquareTest.PHONE, 0);
        }
    }

    @Test
    public void likingACommentCountsOnTheServer() {
        final int id = server.addArticle(SquareTest.PHONE, 1, "赞评论", "说点什么");
        ContentDetailsActivity activity = open(id);
        send(activity, "沙发");
        View row = SquareTest.row(activity, "沙发");
        row.findViewById(R.id.iv_com_like).performClick();
        // Waits for the server's count and then for the toast before reading the row.
        TestEnv.waitFor(() -> server.replies(id).get(0).getAsJsonObject().get("like_num").getAsInt() == 1);
        TestEnv.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_com_like)).getText().toString());
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        // After notifyDataSetChanged rebinds the rows, the row found again must still show 1, so
        // the count is kept in the item data and not only in the view.
        TestEnv.waitFor(() -> true);
        assertEquals("1", ((TextView) SquareTest.row(activity, "沙发").findViewById(R.id.tv_com_like)).getText().toString());
    }

    @Test
    public void theCommentListLoadsOnceAndSurvivesANewView() {
        int id = server.addArticle(SquareTest.PHONE, 1, "重建帖", "说点什么");
        ContentDetailsActivity activity = open(id);
        SquareTest.row(activity, activity.getString(R.string.fw_load_finish));
        FragmentManager fm = activity.getSupportFragmentManager();
        ContentDetailsFragment details = (ContentDetailsFragment) fm.findFragmentById(R.id.frlytList);
        // mPage is read before a pause and resume and must be the same afterwards.
        int page = details.mPage;
        started.get(0).pause().resume();
        assertEquals(page, details.mPage);

        // Detaching and reattaching rebuilds the fragment's view; the count row must show again,
        // here with 0 comments.
        fm.beginTransaction().detach(details).commitNow();
        fm.beginTransaction().attach(details).commitNow();
        SquareTest.row(activity, activity.getString(R.string.commentNum, "0"));
    }

    @Test
    public void theSecondCommentPageIsAskedForOnlyAfterTheFirstIsAnswered() {
        int id = server.addArticle(SquareTest.PHONE, 1, "长评论帖", "说点什么");
        ContentDetailsActivity activity = open(id);
        // Eleven comments, each awaited in the list before the next is sent, so their order on the
        // server is fixed.
        for (int i = 1; i <= 11; i++) {
            send(activity, "评论" + i);
            SquareTest.row(activity, "评论" + i);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        ContentDetailsFragment details = (ContentDetailsFragment) fm.findFragmentById(R.id.frlytList);
        TestEnv.waitFor(() -> details.getData().size() == 2 + 11); // the article, the count, both pages
        fm.beginTransaction().detach(details).commitNow();
        synchronized (server) { // the server answers nothing while this is held
            fm.beginTransaction().attach(details).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // Checked while answers are held back, so the value comes from the reattach itself and
            // not from a reply.
            assertEquals(2, details.mPage);
        }
        // After release the list again holds exactly 13 items, so no page was added twice or
        // dropped.
        TestEnv.waitFor(() -> details.getData().size() == 2 + 11);
        for (int i = 0; i < 11; i++) {
            // Newest first: index 2 holds "评论11" and index 12 holds "评论1".
            assertEquals("评论" + (11 - i), ((CommentEntity) details.getData().get(2 + i)).getReply_content());
        }
    }

    @Test
    public void likingTheArticleCountsOnTheServer() {
        int id = server.addArticle(SquareTest.PHONE, 1, "赞文章", "说点什么");
        ContentDetailsActivity activity = open(id);
        // The same view toggles: the first tap likes and the second unlikes, each with its own
        // toast.
        activity.mTvLikeCount.performClick();
        TestEnv.waitFor(() -> likes(id, "赞文章") == 1);
        TestEnv.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.mTvLikeCount.performClick();
        TestEnv.waitFor(() -> likes(id, "赞文章") == 0);
        TestEnv.waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingBumpsTheShareCount() {
        UMSocialService.clearTestShares();
        int id = server.addArticle(SquareTest.PHONE, 1, "分享帖", "值得一看");
        ContentDetailsActivity activity = open(id);
        activity.mTvSHareCount.performClick();
        // The share sheet appears asynchronously; grid position 1 is the platform the share is
        // then recorded on, WEIXIN_CIRCLE.
        TestEnv.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof SharePlatformsFragment);
        SharePlatformsFragment dialog = (SharePlatformsFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.gvPlatforms);
        grid.performItemClick(null, 1, 1);

        // The server's share_num goes to 1, and the recorded share carries the article title and
        // the server's share_url.
        TestEnv.waitFor(() -> SquareTest.article(server, "分享帖").get("share_num").getAsInt() == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        UMSocialService.Share share = UMSocialService.getTestShares().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.platform);
        assertEquals("分享帖", share.title);
        assertEquals(SquareTest.article(server, "分享帖").get("share_url").getAsString(), share.targetUrl);
    }

    @Test
    public void aRecycledCommentRowShowsOnlyItsOwnBadgeAndColour() {
        Gson gson = new Gson();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is built straight from an article whose author id is 7, with one comment
        // added so that position 0 has a comment view type.
        ContentDetailsAdapter adapter = new ContentDetailsAdapter(gson.fromJson("{\"article_user_id\":7}", ArticleEntity.class), activity);
        CommentEntity author = gson.fromJson("{\"user_id\":7}", CommentEntity.class);
        adapter.getData().add(author);
        ContentDetailsAdapter.CommentHolder holder = (ContentDetailsAdapter.CommentHolder)
                adapter.onCreateHolder(new FrameLayout(activity), adapter.getItemViewType(0));

        // One holder is rebound three times: the author's comment (user 7) gets "作者", an official
        // one gets "官方", and a plain one hides the badge and uses colour #333333, so nothing from
        // earlier binds lingers.
        holder.setData(author);
        assertEquals("作者", holder.mTvCommentOfficial.getText().toString());
        holder.setData(gson.fromJson("{\"user_id\":8,\"is_official\":1}", CommentEntity.class));
        assertEquals("官方", holder.mTvCommentOfficial.getText().toString());
        holder.setData(gson.fromJson("{\"user_id\":8}", CommentEntity.class));
        assertEquals(View.GONE, holder.mTvCommentOfficial.getVisibility());
        assertTrue(holder.mTvContent.getCurrentTextColor() == Color.parseColor("#333333"));
    }
}
