/*
 * Robolectric tests of the community "mine" summary on SquareActivity and of MyPostActivity,
 * MyLikeActivity and BackPostActivity, with their data on the stub MallServer. setUp signs in a
 * new phone number for each test, so that user's counts and lists start empty. Data is seeded
 * either directly on the server or through get and post, which send real requests via
 * MyHttpRequest and block on an Answer until it succeeds. rows waits for a list to reach a given
 * size, and click and deleteRows drive the check boxes, delete buttons and confirm dialog; the
 * server's state is then polled for the effect. Every controller added to started is destroyed in
 * tearDown.
 */
package net.lanrolia.mall.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.lanrolia.mall.R;
import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;
import net.lanrolia.mall.community.MineMeus.BackPostActivity;
import net.lanrolia.mall.community.MineMeus.MyLikeActivity;
import net.lanrolia.mall.community.MineMeus.MyLikeAdapter;
import net.lanrolia.mall.community.MineMeus.MyPostActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.MallServer;

/** The "mine" page and the user's own lists of posts, likes and replies, against the server. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Counter shared by all tests in the class; each setUp increments it to form the next phone
     * number.
     */
    private static int sUser;
    private MallServer server;
    private Context context;
    private String phone;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Waits for one request's answer and keeps its data. */
    static class Answer<T> extends DataRequestListener<T> {
        /**
         * Written by the callbacks and read by await's poll.
         */
        T data;
        boolean done;

        Answer(Class clazz) {
            super(clazz);
        }

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Any failure raises an AssertionError carrying the message, and done stays false.
            throw new AssertionError(strMsg);
        }

        T await() {
            // Polls through TestEnv.waitFor until onSuccess has run, then returns the data it
            // stored.
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return data;
        }
    }

    /** Signs a new user in as the login screen does: SMS code from the server, then login. */
    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        context = RuntimeEnvironment.getApplication();
        // Zero padded to four digits, so the first user's number ends in 0001.
        phone = String.format("1367700%04d", ++sUser);
        TestEnv.login(phone);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy(); // unregisters their EventBus subscribers
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    private void get(String url) {
        Answer<String> answer = new Answer<>(String.class);
        // Sends no params; the answer is read as a String and discarded once it arrives.
        new MyHttpRequest(context).get(url, null, answer);
        answer.await();
    }

    private void post(String url, Object body) {
        Answer<String> answer = new Answer<>(String.class);
        // A JSONObject is sent as the body; null or any other value sends an empty UrlParams
        // instead.
        if (body instanceof JSONObject) {
            new MyHttpRequest(context).post(url, (JSONObject) body, answer);
        } else {
            new MyHttpRequest(context).post(url, new UrlParams(), answer);
        }
        answer.await();
    }

    private static RecyclerView rows(final Activity activity, final int listId, final int count) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(listId);
                // The list may not exist yet, so a missing view counts as not ready.
                return list != null && list.getAdapter().getItemCount() == count;
            }
        });
        // After the count matches, advances the main looper 100 ms before returning the list for
        // getChildAt.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (RecyclerView) activity.findViewById(listId);
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the binders' click debounce
    }

    /** Selects the given rows, taps delete and answers the confirm dialog with its button. */
    private static void deleteRows(FragmentActivity activity, RecyclerView list, int checkId, int deleteId,
                                   int buttonId, int... rows) {
        // rows holds child indexes of the list as laid out, not adapter positions.
        for (int row : rows) {
            click(list.getChildAt(row).findViewById(checkId));
        }
        click(activity.findViewById(deleteId));
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AlertDialogFragment");
        // buttonId selects the dialog button that confirms; My Posts and Back Posts pass the
        // positive button, while the My Likes test taps the negative one.
        click(dialog.getView().findViewById(buttonId));
    }

    private List<Integer> articleIds() {
        List<Integer> ids = new ArrayList<>();
        // Ids of every article now on the server, used to tell which ones a delete removed.
        for (JsonElement e : server.articles()) {
            ids.add(e.getAsJsonObject().get("community_article_id").getAsInt());
        }
        return ids;
    }

    @Test
    public void minePageShowsTheServersCountsAndOpensMyPosts() {
        int first = server.addArticle(phone, 1, "一", "内容一");
        server.addArticle(phone, 3, "二", "内容二");
        // A like, an update with an empty JSON body and a detail fetch on the first article are
        // made before the screen opens; after them the thumbs, look and share counts each read 1.
        post(String.format(UrlCenter.ARTICLE_LIKE, first), null);
        post(String.format(UrlCenter.UPDATE_ARTICLE, first), new JSONObject());
        get(String.format(UrlCenter.GET_ARTICLE_DETAILS, first));

        final SquareActivity activity = open(SquareActivity.class);
        final TextView posts = (TextView) activity.findViewById(R.id.tv_community_me_post);
        // The post count reaching "2" is taken as the sign that the summary has loaded.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(posts.getText().toString());
            }
        });
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_community_me_thumbs)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_community_me_look)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_community_me_share)).getText().toString());
        // The name shown is "用户" plus the last four digits of the phone number.
        assertEquals("用户" + phone.substring(7), ((TextView) activity.findViewById(R.id.tv_commiunty_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.menuItem_replies).getVisibility());

        click(activity.findViewById(R.id.menuItem_post));
        assertEquals(MyPostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPostsListThemAndABulkDeleteRemovesEverySelectedOne() {
        final int a = server.addArticle(phone, 1, "A", "a");
        final int b = server.addArticle(phone, 1, "B", "b");
        final int c = server.addArticle(phone, 1, "C", "c");
        MyPostActivity activity = open(MyPostActivity.class);
        RecyclerView list = rows(activity, R.id.myPostRecyclerview, 3);

        // Tapping delete with nothing checked only shows the "暂无可删除" toast.
        click(activity.findViewById(R.id.tvMyPostAll));
        assertEquals("暂无可删除", ShadowToast.getTextOfLatestToast());

        // The list runs newest first, so B in child row 1 must survive.
        deleteRows(activity, list, R.id.cbMyPost, R.id.tvMyPostAll, R.id.fw_alert_positive, 0, 2); // C and A
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !articleIds().contains(a) && !articleIds().contains(c);
            }
        });
        assertTrue(articleIds().contains(b));
        rows(activity, R.id.myPostRecyclerview, 1);
    }

    @Test
    public void myLikesShowLikeCountsAndABulkDeleteUnlikesEverySelectedOne() {
        final List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The articles belong to another account and are each liked by the signed-in user
            // through the API.
            ids.add(server.addArticle("13677999999", 1, "L" + i, "l"));
            post(String.format(UrlCenter.ARTICLE_LIKE, ids.get(i)), null);
        }
        MyLikeActivity activity = open(MyLikeActivity.class);
        RecyclerView list = rows(activity, R.id.myLikeRecyclerview, 3);
        // One like and no reply: the like slot shows the like count.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tvMyLikeLike)).getText().toString());
        // The comment slot shows 0 for an article with no replies.
        assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.tvMyLikeComment)).getText().toString());

        // Select-all checks every row; delete then opens the confirm dialog.
        click(activity.findViewById(R.id.cbMyLikeAll));
        click(activity.findViewById(R.id.tvMyLikeAll));
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AlertDialogFragment");
        click(dialog.getView().findViewById(R.id.fw_alert_negative)); // "删除"
        // Done once every seeded article's like_num is back to 0; after that the empty-state view
        // must show.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonElement e : server.articles()) {
                    if (ids.contains(e.getAsJsonObject().get("community_article_id").getAsInt())
                            && e.getAsJsonObject().get("like_num").getAsInt() != 0) {
                        return false;
                    }
                }
                return true;
            }
        });
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.rl_my_like_null).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void myRepliesListThemAndABulkDeleteRemovesEverySelectedOne() throws Exception {
        final int article = server.addArticle("13677999999", 1, "R", "r");
        for (String text : new String[]{"一", "二", "三"}) {
            // Three replies posted in order through COMMENT_LIST with a JSON body.
            post(UrlCenter.COMMENT_LIST, new JSONObject().put("article_id", article).put("reply_content", text));
        }
        BackPostActivity activity = open(BackPostActivity.class);
        RecyclerView list = rows(activity, R.id.backPostRecyclerview, 3);

        // Rows 0 and 1 are deleted and "三", the last one posted, is left, so this list runs oldest
        // first.
        deleteRows(activity, list, R.id.cbBackPost, R.id.tvBackPostAll, R.id.fw_alert_positive, 0, 1);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.replies(article).size() == 1;
            }
        });
        JsonArray left = server.replies(article);
        assertEquals("三", left.get(0).getAsJsonObject().get("reply_content").getAsString());
        rows(activity, R.id.backPostRecyclerview, 1);
    }

    @Test
    public void myListsComeBackWhenTheActivityIsRecreated() throws Exception {
        int article = server.addArticle(phone, 1, "A", "a");
        post(String.format(UrlCenter.ARTICLE_LIKE, article), null);
        post(UrlCenter.COMMENT_LIST, new JSONObject().put("article_id", article).put("reply_content", "一"));
        Class<?>[] screens = {MyPostActivity.class, MyLikeActivity.class, BackPostActivity.class};
        int[] lists = {R.id.myPostRecyclerview, R.id.myLikeRecyclerview, R.id.backPostRecyclerview};
        // For each of the three screens in turn: one row before recreating the activity and one
        // row after.
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            started.add(controller);
            rows(controller.get(), lists[i], 1);
            controller.recreate(); // the fragment manager re-creates the list fragment
            rows(controller.get(), lists[i], 1);
        }
    }

    @Test
    public void anUnlikeAnsweredAfterTheScreenHasGoneLeavesItAlone() throws Exception {
        final int article = server.addArticle("13677999999", 1, "A", "a");
        post(String.format(UrlCenter.ARTICLE_LIKE, article), null);
        // Not added to started, because the test destroys this controller itself.
        ActivityController<MyLikeActivity> controller = Robolectric.buildActivity(MyLikeActivity.class).setup();
        MyLikeActivity activity = controller.get();
        rows(activity, R.id.myLikeRecyclerview, 1);
        click(activity.findViewById(R.id.cbMyLikeAll));
        click(activity.findViewById(R.id.tvMyLikeAll));
        View delete = ((AlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AlertDialogFragment")).getView().findViewById(R.id.fw_alert_negative);
        synchronized (server) { // the server answers only once the screen has gone
            delete.performClick();
            controller.pause().stop().destroy();
        }
        // The unlike still reaches the server: the article's like_num returns to 0.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonElement e : server.articles()) {
                    if (e.getAsJsonObject().get("community_article_id").getAsInt() == article) {
                        return e.getAsJsonObject().get("like_num").getAsInt() == 0;
                    }
                }
                return false;
            }
        });
        Thread.sleep(300); // lets the answer reach the main looper
        // Delivers the late answer to the destroyed screen; the test passes as long as nothing
        // throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aRecycledLikeRowShowsItsOwnPhotosAndCount() {
        // A holder created directly with view type 0 and then bound three times in a row.
        MyLikeAdapter.ViewHolder holder = new MyLikeAdapter(context).onCreateViewHolder(new FrameLayout(context), 0);
        String photo = "{\"photo_url\":\"http://files.example/1\"}";
        holder.setData(article("[" + photo + "," + photo + "," + photo + "," + photo + "," + photo + "]"));
        // Five photos give "+5".
        assertEquals("+5", ((TextView) holder.itemView.findViewById(R.id.tvLnNum)).getText().toString());
        // Binding a null photo list and then one photo: the photo area shows again and the count
        // text is cleared.
        holder.setData(article("null"));
        holder.setData(article("[" + photo + "]"));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.rl_my_like).getVisibility());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvLnNum)).getText().toString());
    }

    private static ArticalIndexItem article(String photos) {
        // photos is spliced in as raw JSON, so "null" gives a null photo_json.
        return new Gson().fromJson("{\"photo_json\":" + photos + "}", ArticalIndexItem.class);
    }
}
