package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.toolbar.CustomToolbar;
import com.briraria.android.frameworkbase.R;

/**
 * Base of every screen: a CustomToolbar above a container that holds the subclass's data view, and
 * a state view that stands in for the data view in the EMPTY_* states. The subclass's @Bind views
 * are bound once the data view is in place.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private CustomToolbar mToolbar;
    private ViewGroup mContainer;
    private View mStateView;
    private CompState mState = CompState.DATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_activity_base);
        mToolbar = (CustomToolbar) findViewById(R.id.fw_toolbar);
        mContainer = (ViewGroup) findViewById(R.id.fw_container);
        mStateView = findViewById(R.id.fw_state);
        View dataView = createDataView(getLayoutInflater(), mContainer, savedInstanceState);
        if (dataView != null) {
            mContainer.addView(dataView);
        }
        setTitle(getTitle());
        ButterKnife.bind(this);
    }

    public abstract View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public CustomToolbar getCustomToolbar() {
        return mToolbar;
    }

    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Adds a back button on the left of the toolbar that finishes the screen.
     */
    public void enableBackButton() {
        mToolbar.addLeftButton(getString(R.string.fw_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public CompState getState() {
        return mState;
    }

    /**
     * Shows the data view, or the state view that the state implies.
     */
    public void setState(CompState state) {
        mState = state;
        state.showIn(mContainer, mStateView);
    }
}
