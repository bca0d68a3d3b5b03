/*
 * Wraps a row adapter so one RecyclerView shows list positions laid out as the header (when given)
 * at 0, the rows from offset(), and the footer at getItemCount() - 1. It can only be built through
 * attach, which also sets the layout manager that onScrolled casts. The hosts and the scroll
 * listener share mLoadState: the hosts read and set it through getLoadState/setLoadState, and the
 * footer's views are redrawn on each set. Rows reach the list only through the row adapter's
 * notifications, which RowObserver forwards.
 */
package com.briraria.android.baseuicomponent.adapter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.frameworkbase.R;

/**
 * What a list host's RecyclerView shows: an optional header, the rows of a RecyclerViewBaseAdapter
 * and a load-more footer. The header and footer stay outside the row adapter, so the row adapter's
 * positions and notifications are data positions; this adapter shifts them past the header, and
 * hands row clicks back by data position. Scrolling the footer into view while it is IDLE (or,
 * on an upward drag, ERROR) starts the next load.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These header and footer types sit at the bottom of the int range. A row adapter returning
     * either value would have its rows treated as header or footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerViewBaseAdapter mRows;
    private final View mHeader;
    private final View mFooter;
    private final ILoadable mLoadable;
    private final AdapterView.OnItemClickListener mClickListener;
    private final AdapterView.OnItemLongClickListener mLongClickListener;
    /**
     * Always IDLE right after construction; FINISH and LOADING keep scrolling from starting a
     * load.
     */
    private LoadState mLoadState;
    /**
     * When false, scrolling never starts a load, but the footer is still shown.
     */
    private boolean mAutoLoading = true;
    /**
     * Stays null until onAttachedToRecyclerView, hence the null check before scrolling.
     */
    private RecyclerView mRecyclerView;

    /**
     * Sets recyclerView up as a vertical list with a divider and returns the adapter it shows.
     */
    public static <H extends ILoadable & AdapterView.OnItemClickListener & AdapterView.OnItemLongClickListener>
    HeaderFooterAdapter attach(RecyclerView recyclerView, RecyclerViewBaseAdapter rows, View header, H host) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // Inflated with the list as parent, only for its layout params; it is not attached here.
        View footer = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.fw_list_footer, recyclerView, false);
        // The one host serves as loader and as both click listeners.
        final HeaderFooterAdapter adapter = new HeaderFooterAdapter(rows, header, footer, host, host, host);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                adapter.onScrolled(rv, dy);
            }
        });
        return adapter;
    }

    private HeaderFooterAdapter(RecyclerViewBaseAdapter rows, View header, View footer, ILoadable loadable,
                                AdapterView.OnItemClickListener click, AdapterView.OnItemLongClickListener longClick) {
        mRows = rows;
        mHeader = header;
        mFooter = footer;
        mLoadable = loadable;
        mClickListener = click;
        mLongClickListener = longClick;
        // A header without layout params gets full width and its own height, so the list can lay
        // it out.
        if (header != null && header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Going through setLoadState rather than the field fills the footer views at once.
        setLoadState(LoadState.IDLE);
        rows.registerAdapterDataObserver(new RowObserver());
    }

    private int offset() {
        return mHeader == null ? 0 : 1;
    }

    public LoadState getLoadState() {
        return mLoadState;
    }

    public void setLoadState(LoadState state) {
        mLoadState = state;
        // Only LOADING shows the progress bar; each state picks its own footer text.
        mFooter.findViewById(R.id.fw_footer_progress).setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        ((TextView) mFooter.findViewById(R.id.fw_footer_text)).setText(state == LoadState.LOADING ? R.string.fw_state_loading
                : state == LoadState.FINISH ? R.string.fw_load_finish
                : state == LoadState.ERROR ? R.string.fw_load_error : R.string.fw_load_idle);
    }

    public void setAutoLoading(boolean autoLoading) {
        mAutoLoading = autoLoading;
    }

    private void onScrolled(RecyclerView rv, int dy) {
        // For example, ERROR with dy = 12 is ready, while ERROR with dy = -12 or dy = 0 is not.
        boolean ready = mLoadState == LoadState.IDLE || (mLoadState == LoadState.ERROR && dy > 0);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Example: a header and 3 rows give a count of 5, so a load starts when position 4, the
        // footer, is the last one visible.
        if (mAutoLoading && ready && lm.findLastVisibleItemPosition() == getItemCount() - 1) {
            // Set before posting, so scroll callbacks arriving before the post runs find the state
            // not ready and queue no second load.
            setLoadState(LoadState.LOADING);
            // Posted, because the host may change the rows, which a scroll callback must not do.
            rv.post(new Runnable() {
                @Override
                public void run() {
                    // The list hosts then see LOADING, leave the footer as is, and call
                    // onStartLoading.
                    mLoadable.startLoading();
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, so the count is at least 1 even with no header and no
        // rows.
        return offset() + mRows.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < offset()) {
            return TYPE_HEADER;
        }
        // Checked after the header, so with no header and no rows, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // The row adapter is asked with the data position.
        return mRows.getItemViewType(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // The holder wraps the same header or footer view each time one is created.
            return new RecyclerView.ViewHolder(viewType == TYPE_HEADER ? mHeader : mFooter) {
            };
        }
        // The listeners are set once per holder, and the position is read at click time, so it
        // follows moves.
        final RecyclerView.ViewHolder holder = mRows.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with a header, list position 3 gives data position 2. The header holder
                // has no listener, and a pending position (-1) goes negative and is skipped.
                int position = holder.getAdapterPosition() - offset();
                if (position >= 0) {
                    // No AdapterView exists, so the parent is null, and the data position is
                    // passed as the id too.
                    mClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - offset();
                // A negative position leaves the long click unhandled.
                return position >= 0 && mLongClickListener.onItemLongClick(null, v, position, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer are recognised by their view, and rows are bound by data position.
        if (holder.itemView != mHeader && holder.itemView != mFooter) {
            mRows.onBindViewHolder(holder, position - offset());
        }
    }

    /**
     * Passes the row adapter's notifications on, shifted past the header.
     */
    private class RowObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with a header, a change to row 0 is list position 1.
            notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + offset(), itemCount);
            // Rows put above the top item would stay scrolled out, the list keeping its top item
            // (e.g. the footer of an empty list without header) in place: show them.
            if (positionStart + offset() == 0 && mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Removals shift by the same offset, so the footer keeps the last position.
            notifyItemRangeRemoved(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted past the header; the move is passed on as a single item.
            notifyItemMoved(fromPosition + offset(), toPosition + offset());
        }
    }
}
