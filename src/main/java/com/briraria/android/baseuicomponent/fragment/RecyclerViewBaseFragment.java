package com.briraria.android.baseuicomponent.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.adapter.HeaderFooterAdapter;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

import java.util.List;

/**
 * A fragment showing the rows of createAdapter() in a RecyclerView with a load-more footer. Row
 * clicks arrive in onItemClick/onItemLongClick with the row's position in getData(), even below a
 * header from createHeaderView.
 */
public abstract class RecyclerViewBaseFragment extends LoadableFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private RecyclerView mRecyclerView;
    private RecyclerViewBaseAdapter mAdapter;
    private HeaderFooterAdapter mListAdapter;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mAdapter = createAdapter();
        mListAdapter = HeaderFooterAdapter.attach(mRecyclerView, mAdapter, createHeaderView(inflater), this);
        return mRecyclerView;
    }

    public abstract RecyclerViewBaseAdapter createAdapter();

    /**
     * A view shown above the rows, or null for none. It takes no row position.
     */
    public View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    public RecyclerViewBaseAdapter getAdapter() {
        return mAdapter;
    }

    public List getData() {
        return mAdapter.getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public void setAutoLoading(boolean autoLoading) {
        mListAdapter.setAutoLoading(autoLoading);
    }

    /**
     * Removes the default row divider.
     */
    public void clearDecorations() {
        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * The footer shows LOADING until the response sets it.
     */
    @Override
    public void startLoading() {
        if (mListAdapter.getLoadState() == LoadState.IDLE || mListAdapter.getLoadState() == LoadState.ERROR) {
            mListAdapter.setLoadState(LoadState.LOADING);
        }
        super.startLoading();
    }

    /**
     * A load that ends with no rows turns EMPTY_REFRESHING into EMPTY.
     */
    @Override
    public void changeLoadState(LoadState state) {
        mListAdapter.setLoadState(state);
        if (getState() == CompState.EMPTY_REFRESHING && getData().isEmpty()) {
            super.setState(CompState.EMPTY);
        }
    }

    /**
     * The EMPTY_* states stand in for the list only while it has no rows; with rows shown, an
     * EMPTY_ERROR shows on a loading footer instead.
     */
    @Override
    public void setState(CompState state) {
        if (state == CompState.EMPTY_ERROR && mListAdapter.getLoadState() == LoadState.LOADING) {
            mListAdapter.setLoadState(LoadState.ERROR);
        }
        if (state == CompState.DATA || getData().isEmpty()) {
            super.setState(state);
        }
    }
}
