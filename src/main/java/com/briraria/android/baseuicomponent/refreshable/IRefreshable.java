/*
 * Implemented by SwipeListActivity and SwipeListFragment on a SwipeRefreshLayout.
 */
package com.briraria.android.baseuicomponent.refreshable;

/**
 * A screen with pull-to-refresh.
 */
public interface IRefreshable {
    void setPullToRefreshEnable(boolean enable);

    void onStartRefreshing();

    void hideRefreshView();
}
