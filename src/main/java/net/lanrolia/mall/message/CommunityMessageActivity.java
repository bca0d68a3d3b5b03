/*
 * Shows the community message screen. The activity inflates activity_community_message and sets
 * the toolbar title and a back button. It then places a new CommunityMessageFragment in the
 * fl_community_message container, and that fragment does the listing. Other screens open it
 * through start.
 */
package net.lanrolia.mall.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.FragmentUtils;

/**
 * 社区消息
 */

public class CommunityMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and fragment are set up only after super.onCreate has run.
        initToolsBar();
    }

    private void initToolsBar() {
        setTitle(getString(R.string.commity_message));
        // The back button only finishes this activity.
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_community_message, new CommunityMessageFragment());
    }

    /**
     * Starts a plain intent with no extras, because the fragment reads its data from the local
     * store.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CommunityMessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, inflate ignores any layout parameters declared on the layout's root
        // view.
        return inflater.inflate(R.layout.activity_community_message,null);
    }
}
