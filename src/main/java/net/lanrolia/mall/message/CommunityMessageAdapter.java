/*
 * Fills RecyclerView rows for stored push messages. Each row inflates list_community_message_item
 * into a VH whose views ButterKnife binds. onBindHolder sets the unread marker from the message
 * type. It then parses the message data as JSON to fill the title and, for three known titles, an
 * action text, a time and a nickname. timeStamp2Date is a static helper that turns a seconds
 * string into a formatted date; nothing in this class calls it.
 */
package net.lanrolia.mall.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.lanrolia.mall.R;
import net.lanrolia.mall.messageDao.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityMessageAdapter extends RecyclerViewBaseAdapter<Message> {
    public CommunityMessageAdapter(Context con) {
        super(con);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VH(setAdapterViewItem(parent,R.layout.list_community_message_item));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VH holder = (VH)viewHolder;
        // getData comes from the base adapter, and position indexes it directly, so it must hold
        // more than position items.
        Message pushMessageEntity = getData().get(position);
        String data = pushMessageEntity.getData();
        // type "0" marks an unread message
        if (pushMessageEntity.getType().equals("0")){
            holder.mTvMessageRed.setVisibility(View.VISIBLE);
        }else{
            holder.mTvMessageRed.setVisibility(View.INVISIBLE);
        }
        // Cleared first, so a recycled row keeps no text of the message it showed before.
        holder.mTvCommunityMessageTitle.setText("");
        holder.mTvCommunityMessageType.setText("");
        holder.mTvCommunityMessageDate.setText("");
        holder.mTvCommunityMessageName.setText("");
        try {
            // A missing title, extra or time key throws JSONException, which is only printed. The
            // views not yet filled then stay blank.
            JSONObject json = new JSONObject(data);
            String title = json.getString("title");
            String extra = json.getString("extra");
            // extra is read as a string and parsed a second time into its own object.
            JSONObject extraJson = new JSONObject(extra);
            // The title is set before the branches, so it still shows when a later time or name
            // key is missing.
            holder.mTvCommunityMessageTitle.setText(title);
            // Only these three titles fill type, date and name. Each title reads its own time key.
            // Any other title sets the title text alone and leaves the others blank.
            if (title.equals("分享消息")) {
                holder.mTvCommunityMessageType.setText("分享了你的帖子");
                holder.mTvCommunityMessageDate.setText(extraJson.getString("share_time"));
                holder.mTvCommunityMessageName.setText(extraJson.getString("nick_name"));
            }else if (title.equals("回帖消息")){
                holder.mTvCommunityMessageType.setText("回复了你的帖子");
                holder.mTvCommunityMessageDate.setText(extraJson.getString("reply_time"));
                holder.mTvCommunityMessageName.setText(extraJson.getString("nick_name"));
            }else if (title.equals("点赞消息")){
                holder.mTvCommunityMessageType.setText("点赞了你的帖子");
                holder.mTvCommunityMessageDate.setText(extraJson.getString("like_time"));
                holder.mTvCommunityMessageName.setText(extraJson.getString("nick_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends 000 to the string, turning seconds into milliseconds: "1500000000" becomes
     * 1500000000000 ms. Null, empty or "null" input returns an empty string, and a null or empty
     * format falls back to yyyy-MM-dd HH:mm:ss. Non-numeric input makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String timeStamp2Date(String seconds, String format) {

        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat is built on each call and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class VH extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_message_red)
        ImageView mTvMessageRed;
        @Bind(R.id.tv_community_message_title)
        TextView mTvCommunityMessageTitle;
        @Bind(R.id.tv_community_message_date)
        TextView mTvCommunityMessageDate;
        @Bind(R.id.tv_community_message_name)
        TextView mTvCommunityMessageName;
        @Bind(R.id.tv_community_message_type)
        TextView mTvCommunityMessageType;
        public VH(View itemView) {
            super(itemView);
            // Fills the five Bind fields from itemView through
            // CommunityMessageAdapter$VH$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
