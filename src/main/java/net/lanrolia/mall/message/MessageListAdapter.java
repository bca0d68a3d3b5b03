/*
 * Adapts stored Message rows to a RecyclerView list. Each row's data column is JSON with a title,
 * date and content, and onBindHolder parses it into the row views. The row's type column decides
 * whether the red unread dot shows. MessageContentActivity also uses timeStamp2Date to turn a
 * seconds string into formatted text.
 */
package net.lanrolia.mall.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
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
import net.lanrolia.mall.account.utils.XCRoundRectImageView;
import net.lanrolia.mall.messageDao.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends RecyclerViewBaseAdapter<Message> {


    public MessageListAdapter(Context con) {
        super(con);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VH(setAdapterViewItem(parent, R.layout.message_item));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VH holder = (VH) viewHolder;
        Message pushMessageEntity = getData().get(position);
        String type = pushMessageEntity.getType();
        String data = pushMessageEntity.getData();


        try {
            JSONObject o = new JSONObject(data);
            holder.mTvMessageTitle.setText((String) o.get("title"));

            // The date is in milliseconds. Dividing by 1000 gives the seconds that timeStamp2Date
            // expects, and it turns them back into milliseconds by appending "000".
            Long date1 = (Long) o.get("date") / 1000;
            String date = timeStamp2Date(date1.toString(), "yyyy-MM-dd HH:mm:ss");
            holder.mTvMessageDate.setText(date);
            holder.mTvMessageDetail.setText(Html.fromHtml((String) o.get("content")));
            Log.e("ddddd", data);
            // Type "0" marks an unread message; MessageListFragment rewrites it to "1" when the
            // row is clicked.
            if (type.equals("0")) {
                holder.mIvMessageRedCir.setVisibility(View.VISIBLE);
            } else {
                holder.mIvMessageRedCir.setVisibility(View.INVISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns empty text for null, empty or "null" input, and falls back to yyyy-MM-dd HH:mm:ss
     * when the format is null or empty. Appending "000" to the string scales seconds to
     * milliseconds, so "1500000000" becomes 1500000000000. A non-numeric string throws
     * NumberFormatException.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }


    public class VH extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_message_head)
        XCRoundRectImageView mIvMessageHead;
        @Bind(R.id.tv_message_title)
        TextView mTvMessageTitle;
        @Bind(R.id.tv_message_date)
        TextView mTvMessageDate;
        @Bind(R.id.tv_message_detail)
        TextView mTvMessageDetail;
        @Bind(R.id.iv_message_red_cir)
        ImageView mIvMessageRedCir;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
