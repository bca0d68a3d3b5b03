package com.briraria.android.baseuicomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.adapter.HeaderFooterAdapter;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;
import com.briraria.android.frameworkbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list fragment with a header, fed pages through ListDataRequestListener the way VolleyHttp feeds
 * it: the parser reads the body, then onSuccess or onDeliverFailureResponse.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeListFragmentTest {

    public static class Row {
        String name;
    }

    public static class RowsFragment extends SwipeListFragment {
        int loads;
        Row clicked;
        final ListDataRequestListener<Row> listener = new ListDataRequestListener<>(this, Row.class);

        @Override
        public RecyclerViewBaseAdapter createAdapter() {
            return new RecyclerViewBaseAdapter<Row>(getContext()) {
                @Override
                public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(getData().get(position).name);
                }
            };
        }

        @Override
        public View createHeaderView(LayoutInflater inflater) {
            return new TextView(inflater.getContext());
        }

        @Override
        public void onStartLoading() {
            loads++;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clicked = (Row) getData().get(position);
        }

        void deliver(int pageNo, int totalPages, String... names) {
            StringBuilder items = new StringBuilder();
            for (String name : names) {
                items.append(items.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append("\"}");
            }
            IResponseDataParser parser = listener.getResponseDataParser();
            parser.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":{\"page_no\":" + pageNo
                    + ",\"page_size\":2,\"total_pages\":" + totalPages + ",\"total_count\":4,\"items\":[" + items + "]}}");
            listener.onSuccess(parser.getData());
        }
    }

    private RowsFragment start() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RowsFragment fragment = new RowsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static HeaderFooterAdapter list(RowsFragment fragment) {
        return (HeaderFooterAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.fw_recycler)).getAdapter();
    }

    @Test
    public void pagesFillTheListAndSetTheFooter() {
        RowsFragment fragment = start();
        fragment.startLoading();
        assertEquals(LoadState.LOADING, list(fragment).getLoadState());

        fragment.deliver(1, 2, "a", "b");
        assertEquals(LoadState.IDLE, list(fragment).getLoadState());
        assertEquals(CompState.DATA, fragment.getState());

        // Laid out, the short list shows its IDLE footer, which asks for the next page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.loads);
        assertEquals(LoadState.LOADING, list(fragment).getLoadState());

        // Row "b" sits below the header, yet arrives by its data position.
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.fw_recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(fragment.getData().get(1), fragment.clicked);

        fragment.deliver(2, 2, "c", "d");
        assertEquals(LoadState.FINISH, list(fragment).getLoadState());
        assertEquals(4, fragment.getData().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no load after the last page", 2, fragment.loads);
    }

    @Test
    public void failedFirstPageShowsTheErrorView() {
        RowsFragment fragment = start();
        fragment.listener.onDeliverFailureResponse(null, 500, "{\"code\":500,\"message\":\"boom\"}");

        assertEquals(CompState.EMPTY_ERROR, fragment.getState());
        View stateView = fragment.getView().findViewById(R.id.fw_state);
        assertEquals(View.VISIBLE, stateView.getVisibility());
        assertEquals(fragment.getString(R.string.fw_state_error),
                ((TextView) stateView.findViewById(R.id.fw_state_text)).getText().toString());
    }

    @Test
    public void failedLaterPageKeepsTheRowsAndMarksTheFooter() {
        RowsFragment fragment = start();
        fragment.deliver(1, 2, "a", "b");
        fragment.startLoading();
        fragment.listener.onDeliverFailureResponse(null, -1, null);

        assertEquals(CompState.DATA, fragment.getState());
        assertEquals(LoadState.ERROR, list(fragment).getLoadState());
    }

    @Test
    public void responseToARefreshHidesTheRefreshView() {
        RowsFragment fragment = start();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.fw_swipe);
        swipe.setRefreshing(true);

        fragment.deliver(1, 1, "a");
        assertFalse(swipe.isRefreshing());
    }
}
