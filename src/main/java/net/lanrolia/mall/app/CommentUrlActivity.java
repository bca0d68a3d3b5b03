/*
 * Shows a project detail web page inside a full-screen activity. onCreate reads the "id" extra,
 * builds a query URL around it, and adds a CommonWebviewFragment into the mUrlWebview container.
 * start is the entry point used by callers, and the Back key starts MainActivity instead of the
 * default handling.
 */
package net.lanrolia.mall.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.common.web.CommonWebviewFragment;

public class CommentUrlActivity extends BaseActivity {
    @Bind(R.id.UrlWebview)
    FrameLayout mUrlWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideToolbar();
        String id = getIntent().getStringExtra("id");
        // Uri.encode percent-escapes the id so characters such as & or # cannot break the query;
        // for example, "a b" becomes "a%20b".
        String url = "http://server.mall.example/static/app/#/projectsDetailP?project_id="+Uri.encode(id)+"&from=app";
        Log.e("urlurl1", "jinlai" + url);
        CommonWebviewFragment webviewFragment = CommonWebviewFragment.newInstance(url);
        // The container R.id.UrlWebview must be present in the layout returned by createDataView.
        getSupportFragmentManager().beginTransaction().add(R.id.UrlWebview, webviewFragment).commit();

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_comment_url, null);
    }

    public static void start(Activity activity,String id) {
        Intent intent = new Intent(activity, CommentUrlActivity.class);
        // The new-task flag is set on every launch, so the activity is started as if from outside
        // the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode== KeyEvent.KEYCODE_BACK){

            // super.onKeyDown is skipped for Back, so the default handling that would close this
            // screen does not run here; MainActivity is started on top instead.
            MainActivity.start(this);
            return false;//禁用返回键
        }else{

            return super.onKeyDown(keyCode,event);
        }
    }
}
