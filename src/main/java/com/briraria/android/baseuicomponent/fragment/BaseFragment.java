package com.briraria.android.baseuicomponent.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    private CompState mState = CompState.DATA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fw_fragment_base, container, false);
        mContainer = (ViewGroup) root.findViewById(R.id.fw_container);
        mStateView = root.findViewById(R.id.fw_state);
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
     * Shows the data view, or the state view that the state implies.
     */
    public void setState(CompState state) {
        mState = state;
        state.showIn(mContainer, mStateView);
    }
}
