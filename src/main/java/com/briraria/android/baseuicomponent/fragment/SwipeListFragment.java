package com.briraria.android.baseuicomponent.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.refreshable.IRefreshable;

/**
 * A RecyclerViewBaseFragment whose list can be pulled down to refresh; the pull calls
 * onStartRefreshing.
 */
public abstract class SwipeListFragment extends RecyclerViewBaseFragment implements IRefreshable {
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSwipeLayout = new SwipeRefreshLayout(inflater.getContext());
        mSwipeLayout.addView(super.createDataView(inflater, mSwipeLayout, savedInstanceState));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onStartRefreshing();
            }
        });
        return mSwipeLayout;
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {
        mSwipeLayout.setEnabled(enable);
    }

    @Override
    public void onStartRefreshing() {
    }

    @Override
    public void hideRefreshView() {
        mSwipeLayout.setRefreshing(false);
    }
}
