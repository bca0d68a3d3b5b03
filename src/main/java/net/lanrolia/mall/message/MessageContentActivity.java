/*
 * Shows one message in full. start passes the message's stored JSON as the "content" extra, and
 * onCreate parses the title, content and date from it and fills the three text views. The content
 * is rendered as HTML. A JSONException leaves the views as they were inflated.
 */
package net.lanrolia.mall.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageContentActivity extends BaseActivity {

    @Bind(R.id.tv_message_title)
    TextView mTvMessageTitle;
    @Bind(R.id.tv_message_detail_date)
    TextView mTvMessageDetailDate;
    @Bind(R.id.tv_message_content)
    TextView mTvMessageContent;
    private String content;
    String content1;
    String title;
    Long date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up before parsing, so the back button works even when the JSON fails
        // to parse.
        initToolsBar();
        content = getIntent().getStringExtra("content");
        try {
            JSONObject jsonObject = new JSONObject(content);
            content1 = jsonObject.getString("content");
            title = jsonObject.getString("title");
            this.date = jsonObject.getLong("date");
            // The date field holds milliseconds, while timeStamp2Date takes seconds and appends
            // three zeros. So 1500000000123 becomes 1500000000 and then 1500000000000, which drops
            // the sub-second part.
            Long date1 = this.date / 1000;
            String date = MessageListAdapter.timeStamp2Date(date1.toString(), "yyyy-MM-dd HH:mm:ss");


            mTvMessageTitle.setText(title);
            mTvMessageContent.setText(Html.fromHtml(content1));
            mTvMessageDetailDate.setText(date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initToolsBar() {
        setTitle("消息详情");
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_message_content, null);
    }

    /**
     * This extra key must match the one read in onCreate.
     */
    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, MessageContentActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }
}
