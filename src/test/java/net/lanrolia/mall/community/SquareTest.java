/*
 * Robolectric tests of the community square, category lists and liking, run against the stub
 * MallServer. The file also holds static helpers that ReleaseTest shares: find walks a view tree
 * for a shown text, row climbs from that text to its RecyclerView row, article looks up a server
 * post by title, and fragment searches one level of nested fragments. Loading is asynchronous, so
 * tests poll with TestEnv.waitFor. The tall h2000dp screen lets RecyclerViews lay out every row so
 * that find can reach them.
 */
package net.lanrolia.mall.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lanrolia.mall.R;
import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.common.web.CommonWebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.MallServer;

/** The square's hot list and tiles, a category's list, liking from a list (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SquareTest {
    /**
     * Shared account; ReleaseTest logs in with it too.
     */
    static final String PHONE = "13800000005";
    private MallServer server;

    /** The TextView (not an input) under root that shows exactly this text, or null. */
    static TextView find(View root, String text) {
        // Pre-order depth-first match on the exact text. EditText is excluded, so an input holding
        // the same text is never returned.
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The condition rechecks ViewGroup on each pass, so a leaf view ends the loop at once; the
        // first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row of this activity that shows the text, once it is laid out. */
    static View row(final Activity activity, final String text) {
        // Waits until the text is on screen, then searches again to get the view. The climb throws
        // ClassCastException when no RecyclerView is an ancestor, because it passes the decor view
        // into a non-View parent.
        TestEnv.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The article with this title as the server lists it. */
    static JsonObject article(MallServer server, String title) {
        // Linear scan that returns the first post whose article_title matches, or null, which
        // tests use to assert that nothing was posted.
        for (JsonElement e : server.articles()) {
            if (e.getAsJsonObject().get("article_title").getAsString().equals(title)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return (T) c;
                }
            }
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.login(PHONE);
    }

    @Test
    public void hotListPagesAndRefreshes() {
        // Twelve posts are added on top of whatever the server already holds, so total may exceed
        // 12.
        for (int i = 0; i < 12; i++) {
            server.addArticle(PHONE, 1, "热帖" + i, "内容" + i);
        }
        final int total = server.articles().size();
        final SquareActivity activity = Robolectric.buildActivity(SquareActivity.class).setup().get();
        TestEnv.waitFor(() -> fragment(activity, ArticalCenter1Fragment.class) != null
                && fragment(activity, ArticalCenter1Fragment.class).getData().size() == 10);
        final ArticalCenter1Fragment hot = fragment(activity, ArticalCenter1Fragment.class);
        hot.startLoading();
        TestEnv.waitFor(() -> hot.getData().size() == Math.min(20, total));

        // A refresh must drop back to the first page of 10, and the next load must reach min(20,
        // total) again.
        hot.onStartRefreshing();
        TestEnv.waitFor(() -> hot.getData().size() == 10);
        hot.startLoading();
        TestEnv.waitFor(() -> hot.getData().size() == Math.min(20, total));
    }

    @Test
    public void tilesOpenTheirCategories() {
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class).setup().get();
        // The one-element array lets the lambda store the fragment it found; waiting for mRlNews
        // to get a listener means the tiles have been wired.
        final ArticalCenter1Fragment[] hot = new ArticalCenter1Fragment[1];
        TestEnv.waitFor(() -> (hot[0] = fragment(activity, ArticalCenter1Fragment.class)) != null
                && hot[0].mRlNews.hasOnClickListeners());

        hot[0].mRlEvery.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // mRlEvery must open the category list for type "1", named "晒单分享"; mRlTop must open the
        // topic list.
        assertEquals(ArticalIndexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("articalType"));
        assertEquals("晒单分享", started.getStringExtra("articalTypeName"));
        hot[0].mRlTop.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("热门话题", started.getStringExtra("typeName"));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnTitleColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is an inner class, so it needs an ArticalListFragment instance, which is
        // never attached.
        ArticalListFragment.ArticalIndexListAdapter adapter = new ArticalListFragment().new ArticalIndexListAdapter(activity);
        adapter.getData().add(new Gson().fromJson("{\"is_super_member\":1}", ArticalIndexItem.class));
        RecyclerView.ViewHolder holder = adapter.onCreateHolder(new FrameLayout(activity), 0);
        // Binding first an item with is_super_member 1 and then a default item to the same holder
        // requires the bind to reset the title colour to black.
        adapter.onBindHolder(holder, 0);
        adapter.getData().set(0, new ArticalIndexItem());
        adapter.onBindHolder(holder, 0);
        assertEquals(Color.BLACK, ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void theMineSummaryAnsweringAfterItsViewIsGoneIsDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareMineFragment mine = new SquareMineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Adds and removes the fragment at once, so any request it started answers after its view
        // is gone.
        activity.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        long end = System.currentTimeMillis() + 1500;
        // Waits 1.5 seconds so that answer arrives; the test passes if handling it throws nothing.
        TestEnv.waitFor(() -> System.currentTimeMillis() > end); // the summary answers meanwhile
    }

    @Test
    public void aRecreatedWebScreenShowsOneWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunnityAcActivity.class)
                .putExtra("url", server.baseUrl() + "/static/activity/1.html");
        ActivityController<CommunnityAcActivity> controller = Robolectric.buildActivity(CommunnityAcActivity.class, intent).setup();
        // recreate() rebuilds the activity from saved state, and the fragment manager restores its
        // fragments; counting exactly one web fragment means the activity must not add a second
        // one.
        controller.recreate();
        int pages = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            pages += f instanceof CommonWebviewFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    private ArticalIndexActivity category(String type, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalIndexActivity.class)
                .putExtra("articalType", type).putExtra("articalTypeName", name);
        return Robolectric.buildActivity(ArticalIndexActivity.class, intent).setup().get();
    }

    @Test
    public void categoryListShowsWhatWasPublished() {
        // One post in type 3 and one in type 1; the type 3 list must show only the first.
        server.addArticle(PHONE, 3, "攻略一则", "先比价");
        server.addArticle(PHONE, 1, "别类的帖", "不在此类");
        ArticalIndexActivity activity = category("3", "购物攻略");
        // Taken right after setup; its data is read after rows appear.
        ArticalListFragment all = fragment(activity, ArticalListFragment.class);
        row(activity, "攻略一则");
        // Waits for the ProgressFragment to close so the list data is complete before the checks.
        TestEnv.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ProgressFragment") == null);
        assertEquals("攻略一则", ((ArticalIndexItem) all.getData().get(0)).getArticle_title());
        for (Object item : all.getData()) {
            // Every item must carry the category name "购物攻略".
            assertEquals("购物攻略", ((ArticalIndexItem) item).getType_name());
        }
    }

    @Test
    public void likingFromAListChangesTheCountOnTheServer() {
        server.addArticle(PHONE, 3, "求赞", "点个赞");
        ArticalIndexActivity activity = category("3", "购物攻略");
        TextView like = (TextView) row(activity, "求赞").findViewById(R.id.tvLike);
        like.performClick();
        // Waits for the server count first, then the row's text, because the two update
        // separately.
        TestEnv.waitFor(() -> article(server, "求赞").get("like_num").getAsInt() == 1);
        TestEnv.waitFor(() -> "1".equals(like.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // A second click on the same row toggles the like off, bringing both counts back to 0.
        like.performClick();
        TestEnv.waitFor(() -> article(server, "求赞").get("like_num").getAsInt() == 0);
        TestEnv.waitFor(() -> "0".equals(like.getText().toString()));
        assertEquals("取消点赞成功！", ShadowToast.getTextOfLatestToast());
    }
}
