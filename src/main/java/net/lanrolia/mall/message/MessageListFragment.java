/*
 * Lists the stored messages whose JSON type is 0, newest first, and opens one in
 * MessageContentActivity when it is clicked. onStartLoading rebuilds two parallel lists from the
 * table, the messages shown and their ids, so a clicked position maps back to a row id. A click
 * rewrites that row as read, reloads the list and starts the detail screen with the row's JSON.
 * Pull to refresh is off, so loads come only from view creation and clicks.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lanrolia.mall.app.MyApplication;
import net.lanrolia.mall.messageDao.Message;
import net.lanrolia.mall.messageDao.MessageDao;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListFragment extends SwipeListFragment {

    MessageDao messageDao;
    MessageListAdapter mAdapter;
    private List<Message> messages = new ArrayList();
    /**
     * Holds the ids in the same order as messages, so index i here matches list position i.
     */
    private List<Long> longID = new ArrayList();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setPullToRefreshEnable(false);
        startLoading();
        return view;
    }




    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        mAdapter = new MessageListAdapter(getContext());
        return mAdapter;
    }

    @Override
    public void onStartLoading() {
        // Both lists are cleared before they are refilled, so a reload does not stack a second
        // copy of each message.
        List<Message> list = messageDao.queryBuilder().build().list();
        longID.clear();
        messages.clear();
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).getData());
                int type = jsonObject.getInt("type");
                // A data string that fails to parse or has no type is skipped, which keeps both
                // lists in step.
                if (type == 0) {
                    messages.add(list.get(i));
                    longID.add(list.get(i).getId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("sdsdds",messages.toString());
        // newest first; ids kept in the same order as the shown list
        Collections.reverse(messages);
        Collections.reverse(longID);


        getAdapter().getData().addAll(messages);
        getAdapter().notifyDataSetChanged();
        changeLoadState(LoadState.FINISH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        super.onItemClick(parent, view, position, itemId);

        List<Message> list = messageDao.queryBuilder().build().list();
        Long messageId = longID.get(position);
        for (int i = 0; i <list.size() ; i++) {
            if (messageId.equals( list.get(i).getId())){

                // mark the clicked message as read
                Message message = new Message(list.get(i).getId(), "1", list.get(i).getData());
                Log.e("ddddd",messageId+message.toString());
                messageDao.update(message);
                // The clicked item is read before the data is cleared and reloaded, because
                // afterwards position would index the rebuilt list.
                Message o = (Message) getAdapter().getData().get(position);
                getData().clear();
                startLoading();
                MessageContentActivity.start(getActivity(), o.getData());
            }
        }
    }
}
