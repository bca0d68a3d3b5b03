package com.briraria.android.baseuicomponent.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.frameworkbase.R;

/**
 * Base of the app's fragments: its view is a container holding the subclass's data view, and a
 * state view that stands in for the data view in the EMPTY_* states. Subclasses bind their views
 * to the view onCreateView returns.
 */
public abstract class BaseFragment extends Fragment {
    private ViewGroup mContainer;
    private View mStateView;
    private View mStateProgress;
    private TextView mStateText;
    private CompState mState = CompState.DATA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fw_fragment_base, container, false);
        mContainer = (ViewGroup) root.findViewById(R.id.fw_container);
        mStateView = root.findViewById(R.id.fw_state);
        mStateProgress = root.findViewById(R.id.fw_state_progress);
        mStateText = (TextView) root.findViewById(R.id.fw_state_text);
        View dataView = createDataView(inflater, mContainer, savedInstanceState);
        if (dataView != null) {
            mContainer.addView(dataView);
        }
        return root;
    }

    public abstract View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public CompState getState() {
        return mState;
    }

    /**
     * DATA shows the data view; EMPTY, EMPTY_REFRESHING and EMPTY_ERROR hide it behind an empty
     * text, a progress bar or an error text.
     */
    public void setState(CompState state) {
        mState = state;
        mContainer.setVisibility(state == CompState.DATA ? View.VISIBLE : View.INVISIBLE);
        mStateView.setVisibility(state == CompState.DATA ? View.GONE : View.VISIBLE);
        mStateProgress.setVisibility(state == CompState.EMPTY_REFRESHING ? View.VISIBLE : View.GONE);
        mStateText.setText(state == CompState.EMPTY_ERROR ? R.string.fw_state_error
                : state == CompState.EMPTY_REFRESHING ? R.string.fw_state_loading : R.string.fw_state_empty);
    }
}
