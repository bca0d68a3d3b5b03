/*
 * Robolectric tests of pushed messages. push() hands a JSON string to
 * JPushInterface.sendTestMessage and idles the main looper; the app stores each push as a Message
 * row reached through MyApplication's DaoSession. stored() and readStates() read that store back,
 * and the screen tests check what the message centre and the community lists show from it. open()
 * keeps every controller it builds so tearDown can destroy them. Because all screens share the
 * same store, deletes made on one screen affect what later screens and assertions see.
 */
package net.lanrolia.mall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;

import cn.jpush.android.api.JPushInterface;

import net.lanrolia.mall.R;
import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.community.ContentDetailsActivity;
import net.lanrolia.mall.community.MineMeus.ReplyMeActivity;
import net.lanrolia.mall.community.MineMeus.ShareMeActivity;
import net.lanrolia.mall.community.MineMeus.ThumbsUpActivity;
import net.lanrolia.mall.messageDao.Message;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Pushed messages: the receiver's store, the message centre, and the lists of what others did to my posts. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller built in a test must be added here, or it stays alive after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy(); // unregisters their EventBus subscribers
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Runs setup and then idles, so work posted during start-up settles before the caller
        // checks the screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // also lets the binders' click debounce pass
    }

    private void push(JSONObject message) {
        JPushInterface.sendTestMessage(context, message.toString());
        // Idling right after sending lets the push be stored before the next push or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject system(String title) throws Exception {
        // Type 0 is a system message. The bold tags let the detail test check that the shown text
        // has no markup. The date is in milliseconds; the detail test compares it with
        // timeStamp2Date applied to the same value in seconds.
        return new JSONObject().put("type", 0).put("title", title).put("content", "<b>" + title + "正文</b>")
                .put("date", 1700000000000L);
    }

    /** A community push: 501 share, 502 reply or 503 like of article 100 + n by "用户n". */
    private static JSONObject community(int type, int n) throws Exception {
        String title = type == 501 ? "分享消息" : type == 502 ? "回帖消息" : "点赞消息";
        String time = type == 501 ? "share_time" : type == 502 ? "reply_time" : "like_time";
        // The extra is nested as a string, not as an object. For n = 1 the push has msg_id "m1",
        // article_id 101 and nick_name "用户1". n fills a single digit of the time text, so values
        // above 9 give a malformed time.
        JSONObject extra = new JSONObject().put("id", "s" + n).put("reply_id", "r" + n).put("article_id", 100 + n)
                .put("article_title", "帖子" + n).put("reply_content", "回复" + n).put("portrait", "")
                .put("nick_name", "用户" + n).put(time, "2024-01-0" + n + " 10:00:00");
        return new JSONObject().put("type", type).put("title", title).put("msg_id", "m" + n).put("extra", extra.toString());
    }

    private List<Message> stored() {
        // No order is set on the query; the tests read rows in the order they were stored.
        return MyApplication.getDaoSession(context).getMessageDao().queryBuilder().build().list();
    }

    /** Read state of each stored row, in store order: e.g. "010". */
    private String readStates() {
        // getType holds the read flag, with "1" meaning read, as in "001" after the third message
        // is opened.
        StringBuilder s = new StringBuilder();
        for (Message m : stored()) {
            s.append(m.getType());
        }
        return s.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Asserts which activity was started next and returns its Intent so the caller can open
        // that screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static AlertDialogFragment dialog(FragmentActivity activity) {
        // Returns null when no dialog with that tag is showing.
        return (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
    }

    @Test
    public void aPushedMessageIsStoredAndTheMessageCentreShowsItWithTheUnreadCount() throws Exception {
        ActivityController<MessageActivity> empty = Robolectric.buildActivity(MessageActivity.class).setup();
        started.add(empty);
        idle();
        // Before any push, the unread badge is hidden.
        assertEquals(View.INVISIBLE, empty.get().findViewById(R.id.tv_unlook).getVisibility());
        push(system("系统通知"));
        push(community(502, 1));
        push(community(501, 2));
        assertEquals("000", readStates());
        // Runs the centre through stop and restart so it reads the store again on resume.
        empty.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.tv_unlook).getVisibility());

        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        started.add(controller);
        idle();
        MessageActivity activity = controller.get();
        // With one system and two community pushes stored, the badge shows "2", so it counts
        // community pushes; the header shows the newest sender and action.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_unlook));
        assertEquals("用户2", text(activity.getWindow().getDecorView(), R.id.tv_commity_name));
        assertEquals("分享了你的帖子", text(activity.getWindow().getDecorView(), R.id.tv_message_type));
        View row = ((RecyclerView) activity.findViewById(R.id.fw_recycler)).getChildAt(0);
        assertEquals("系统通知", text(row, R.id.tv_message_title));
        // The system message row keeps its red dot while unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_red_cir).getVisibility());

        push(community(503, 3));
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tv_unlook));
        assertEquals("用户3", text(activity.getWindow().getDecorView(), R.id.tv_commity_name));
        assertEquals("点赞了你的帖子", text(activity.getWindow().getDecorView(), R.id.tv_message_type));

        click(activity.findViewById(R.id.rl_message));
        next(activity, CommunityMessageActivity.class);
    }

    @Test
    public void openingASystemMessageMarksItReadAndShowsIt() throws Exception {
        push(system("通知一"));
        push(community(502, 1));
        push(system("通知二"));
        MessageActivity activity = open(MessageActivity.class, null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fw_recycler);

        click(list.getChildAt(0)); // newest first
        // The list is newest first, so row 0 is the third stored message, and only that row turns
        // read.
        assertEquals("001", readStates());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_message_red_cir).getVisibility());
        MessageContentActivity content = open(MessageContentActivity.class, next(activity, MessageContentActivity.class));
        assertEquals("通知二", text(content.getWindow().getDecorView(), R.id.tv_message_title));
        assertEquals("通知二正文", text(content.getWindow().getDecorView(), R.id.tv_message_content));
        // The shown date must match what timeStamp2Date gives for the stored time in seconds.
        assertEquals(MessageListAdapter.timeStamp2Date("1700000000", null), text(content.getWindow().getDecorView(), R.id.tv_message_detail_date));
    }

    @Test
    public void aCommunityMessageOpensItsArticleAndALongPressDeletesThatRow() throws Exception {
        push(system("通知"));
        push(community(502, 1));
        push(community(501, 2));
        CommunityMessageActivity activity = open(CommunityMessageActivity.class, null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fw_recycler);
        // The system message is left out of this list; newest first puts the share at row 0 and
        // the reply at row 1.
        assertEquals("回帖消息", text(list.getChildAt(1), R.id.tv_community_message_title));

        click(list.getChildAt(1));
        // Rows are stored as system, reply, share; opening the reply marks only the middle row
        // read.
        assertEquals("010", readStates());
        // ArticleID is 100 plus the push number, here 101.
        assertEquals(101, next(activity, ContentDetailsActivity.class).getIntExtra("ArticleID", 0));

        // Long-pressing the share row and confirming deletes it from the store, leaving the system
        // row and the read reply.
        list.getChildAt(0).performLongClick();
        idle();
        click(dialog(activity).getView().findViewById(R.id.fw_alert_positive));
        assertEquals("01", readStates());
        assertEquals(502, new JSONObject(stored().get(1).getData()).getInt("type"));
    }

    @Test
    public void repliesSharesAndLikesToMeListTheirPushesAndDeleteTheSelectedOnes() throws Exception {
        int[] types = {502, 501, 503};
        // Nine pushes: for n from 1 to 3, one reply, one share and one like each.
        for (int n = 1; n <= 3; n++) {
            for (int type : types) {
                push(community(type, n));
            }
        }
        Class<?>[] screens = {ReplyMeActivity.class, ShareMeActivity.class, ThumbsUpActivity.class};
        // For each screen: the list, the row checkbox, and the control that raises the confirm
        // dialog once rows are checked. The share screen reuses the reply list's id.
        int[][] ids = {
                {R.id.replyMeRecyclerview, R.id.cbReplyPost, R.id.tvReplyMeAll},
                {R.id.replyMeRecyclerview, R.id.cbShareMePost, R.id.tvShareMeAll},
                {R.id.thumbsUpRecyclerview, R.id.cbShareMePost, R.id.tvThumbsUpAll}};
        for (int i = 0; i < 3; i++) {
            FragmentActivity activity = (FragmentActivity) open(screens[i].asSubclass(Activity.class), null);
            RecyclerView list = (RecyclerView) activity.findViewById(ids[i][0]);
            assertEquals(3, list.getAdapter().getItemCount());
            // Rows 0 and 1 of each screen are checked and then deleted together.
            click(list.getChildAt(0).findViewById(ids[i][1])); // newest first: pushes 3 and 2
            click(list.getChildAt(1).findViewById(ids[i][1]));
            click(activity.findViewById(ids[i][2]));
            click(dialog(activity).getView().findViewById(R.id.fw_alert_positive));

            list = (RecyclerView) activity.findViewById(ids[i][0]);
            // Only push 1 remains, so its row opens article 101.
            assertEquals(1, list.getAdapter().getItemCount());
            click(list.getChildAt(0));
            assertEquals(101, next(activity, ContentDetailsActivity.class).getIntExtra("ArticleID", 0));
            // Deletes add up across screens in the shared store: 9 rows fall to 7, then 5, then 3.
            assertEquals(9 - 2 * (i + 1), stored().size());
            for (Message m : stored()) {
                JSONObject data = new JSONObject(m.getData());
                // Of the screen's own type, only the row with msg_id "m1" may remain.
                assertTrue(data.toString(), data.getInt("type") != types[i] || "m1".equals(data.getString("msg_id")));
            }
        }
    }

    @Test
    public void theListsOfWhatOthersDidComeBackWhenTheActivityIsRecreated() throws Exception {
        for (int type : new int[]{502, 501, 503}) {
            push(community(type, 1));
        }
        Class<?>[] screens = {ReplyMeActivity.class, ShareMeActivity.class, ThumbsUpActivity.class};
        // The share screen uses the same list id as the reply screen.
        int[] lists = {R.id.replyMeRecyclerview, R.id.replyMeRecyclerview, R.id.thumbsUpRecyclerview};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            started.add(controller);
            controller.recreate(); // the fragment manager re-creates the list fragment
            idle();
            RecyclerView list = (RecyclerView) controller.get().findViewById(lists[i]);
            // After re-creation each list must still show its one push.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aCommunityPushWithANullExtraIsLeftOutOfTheLists() throws Exception {
        // Replacing extra with JSON null yields pushes that the share and reply lists leave out,
        // so each list shows only its one complete push.
        push(community(501, 1).put("extra", JSONObject.NULL));
        push(community(502, 2).put("extra", JSONObject.NULL));
        push(community(501, 3));
        push(community(502, 4));
        Activity share = open(ShareMeActivity.class, null);
        assertEquals(1, ((RecyclerView) share.findViewById(R.id.replyMeRecyclerview)).getAdapter().getItemCount());
        Activity reply = open(ReplyMeActivity.class, null);
        assertEquals(1, ((RecyclerView) reply.findViewById(R.id.replyMeRecyclerview)).getAdapter().getItemCount());
        MessageActivity centre = open(MessageActivity.class, null);
        // The centre still counts all four community pushes and names the newest sender.
        assertEquals("4", text(centre.getWindow().getDecorView(), R.id.tv_unlook));
        assertEquals("用户4", text(centre.getWindow().getDecorView(), R.id.tv_commity_name));
    }
}
