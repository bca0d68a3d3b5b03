/*
 * Lists community push messages from the local message store in a swipe list with pull-to-refresh
 * turned off. onStartLoading reads every stored Message, keeps those whose JSON type is not 0,
 * reverses them and appends them to the adapter, while longID gets their ids in the same order. A
 * tap marks the message read, reloads the list and opens a screen chosen by the JSON type. A long
 * press asks for confirmation, then deletes the message from the store and reloads. Both handlers
 * map a row position to a store id through longID, so longID must stay in the adapter's order.
 */
package net.lanrolia.mall.message;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.community.ContentDetailsActivity;
import net.lanrolia.mall.community.MineMeus.ShareMeActivity;
import net.lanrolia.mall.community.MineMeus.ThumbsUpActivity;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区消息
 */

public class CommunityMessageFragment extends SwipeListFragment {
    /**
     * longID receives the id of each message kept during loading, in the shown order.
     */
    private List<Message> messages = new ArrayList<>();
    private List<Long> longID = new ArrayList<>();
    /**
     * Set in createAdapter, which also returns it as the list's adapter.
     */
    CommunityMessageAdapter mAdapter;
    /**
     * Opened in onCreate from the application's DAO session; onStartLoading and both click
     * handlers query it, so they depend on onCreate having run.
     */
    MessageDao messageDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With pull-to-refresh off, the startLoading calls here and in the two click handlers are
        // this class's only reload triggers.
        setPullToRefreshEnable(false);
        startLoading();
        return view;
    }



    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        mAdapter = new CommunityMessageAdapter(getContext());
        return mAdapter;
    }


    @Override
    public void onStartLoading() {
        // Reads every row, with no filter or ordering in the query; the loop below does the
        // filtering.
        List<Message> list = messageDao.queryBuilder().build().list();
        // Both lists are cleared so a reload does not add to old ids. The adapter's data is not
        // cleared here; the click handlers clear it before they reload.
        longID.clear();
        messages.clear();
        for (int i=0;i<list.size();i++){
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).getData());
                // The JSON type here is separate from Message.getType, which the adapter reads for
                // unread. Data such as {"type":502} is kept and {"type":0} is dropped. Data that
                // is not JSON or has no int type throws, prints a trace and is skipped.
                int type = jsonObject.getInt("type");
                if (type!=0){
                    messages.add(list.get(i));
                    longID.add(list.get(i).getId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.e("sdsdds",messages.toString());
        // Reverses the query order before display; the ids follow, so longID.get(position) is
        // the shown row's id.
        Collections.reverse(messages);
        Collections.reverse(longID);
        // Appends instead of replacing, so the adapter data must be empty on entry, as it is on
        // the first load and after the handlers' getData().clear().
        getAdapter().getData().addAll(messages);
        getAdapter().notifyDataSetChanged();
        changeLoadState(LoadState.FINISH);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        super.onItemClick(parent, view, position, itemId);
        // Re-reads the store to find the row whose id matches the id kept in longID for the tapped
        // position.
        List<Message> list = messageDao.queryBuilder().build().list();
        // position must be below longID.size(); longID and the adapter data share the order set in
        // onStartLoading.
        Long aLong = longID.get(position);
        for (int i=0;i<list.size();i++){
            if (aLong.equals(list.get(i).getId())){
                // mark the message as read
                Message message = new Message(list.get(i).getId(), "1", list.get(i).getData());
                messageDao.update(message);
                // The tapped Message is taken from the adapter before the data is cleared, because
                // after getData().clear() that position no longer holds it.
                Message o = (Message) getAdapter().getData().get(position);
                getData().clear();
                // The reload runs before the navigation below, which uses the copy o taken
                // earlier.
                startLoading();

                String data = o.getData();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Here the JSON type is read as a string. With data
                    // {"type":502,"extra":{"article_id":7}}, article 7 opens in
                    // ContentDetailsActivity; 501 opens ShareMeActivity, 503 opens
                    // ThumbsUpActivity, and any other value opens nothing. A JSON error is dropped
                    // without output.
                    String type = jsonObject.getString("type");
                    if (type.equals("502")){
                        String extra = jsonObject.getString("extra");
                        JSONObject jsonObject1 = new JSONObject(extra);
                        int article_id = jsonObject1.getInt("article_id");
                        ContentDetailsActivity.start(getContext(),article_id);
                    }else if(type.equals("501")){
                        ShareMeActivity.start(getActivity());
                    }else if(type.equals("503")){
                        ThumbsUpActivity.start(getActivity());
                    }
                } catch (JSONException e) {

                }



            }
        }



    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long itemId) {
        final AlertDialogFragment deleteDialogFrag = new AlertDialogFragment();
        deleteDialogFrag.setMessage("是否确定删除该条消息?")
                .setNegativeButton("取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialogFrag.dismiss();
                    }
                })
                .setPositiveButton("确定", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Message> list = messageDao.queryBuilder().build().list();
                        // As in a tap, the row's store id comes from longID at the pressed
                        // position; position is final so the dialog callback can use it.
                        Long aLong = longID.get(position);

                        for (int i=0;i<list.size();i++){
                            if (aLong.equals(list.get(i).getId())){
                                // Removed before the reload, and onStartLoading then clears and
                                // rebuilds longID anyway.
                                longID.remove(position);
                                Log.e("llsd",longID.toString());
                                Message message = new Message(list.get(i).getId(), "1", list.get(i).getData());
                                messageDao.delete(message);
                                // Clearing the adapter data first keeps the reload from appending
                                // to the old rows.
                                getData().clear();
                                startLoading();

                            }
                        }

                        // Dismissed after the loop, whether or not a row matched.
                        deleteDialogFrag.dismiss();

                    }
                })
                .show(getFragmentManager());
        // Shows the dialog, then returns whatever the base class returns.
        return super.onItemLongClick(parent, view, position, itemId);
    }
}
