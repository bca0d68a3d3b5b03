/*
 * Exercises SwipeListFragment's paging through RowsFragment, whose onStartLoading requests
 * community types two at a time and whose single ListDataRequestListener receives each page. Two
 * tests load through MyHttpRequest after TestEnv.server() in setUp, then poll until the footer
 * state or the fragment's state settles. The others call deliver or onDeliverFailureResponse
 * directly, so results arrive synchronously. The list is inspected through the HeaderFooterAdapter
 * on fw_recycler, which holds the footer's LoadState and whose positions count the header.
 */
package com.briraria.android.baseuicomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;
import com.briraria.android.frameworkbase.R;

import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A list fragment with a header, driven by ListDataRequestListener: pages from the server stand-in,
 * and pages fed the way VolleyHttp feeds them (the parser reads the body, then onSuccess or
 * onDeliverFailureResponse).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeListFragmentTest {

    /** A community type, as GET /commmunity/type lists them. */
    public static class Row {
        /**
         * Filled from each item's type_name key by the listener's parser.
         */
        String type_name;
    }

    public static class RowsFragment extends SwipeListFragment {
        /**
         * Counts calls to onStartLoading. It also supplies the page number when pageParam is null,
         * so the first load asks for page 1 and the second for page 2.
         */
        int loads;
        Row clicked;
        /**
         * One listener lives as long as the fragment, so tests can feed it directly and deliver
         * can reach its parser.
         */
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
                    ((TextView) holder.itemView).setText(getData().get(position).type_name);
                }
            };
        }

        boolean withHeader = true;

        @Override
        public View createHeaderView(LayoutInflater inflater) {
            // Returning null means no header, which the headerless test relies on to put data row
            // 0 at adapter position 0.
            return withHeader ? new TextView(inflater.getContext()) : null;
        }

        /** Asks the server stand-in for the next page of two community types. */
        @Override
        public void onStartLoading() {
            loads++;
            UrlParams params = new UrlParams();
            // The test that sets pageParam to "x" expects this request to fail.
            params.put("page", pageParam != null ? pageParam : String.valueOf(loads));
            params.put("size", "2");
            new MyHttpRequest(getContext()).get(UrlCenter.COMMUNITY_TYPES, params, listener);
        }

        String pageParam;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is a data index: the click on adapter position 2 arrives here as 1, because
            // the header takes position 0.
            clicked = (Row) getData().get(position);
        }

        /**
         * Builds the same envelope a server page has and runs it through the listener's own
         * parser, so onSuccess gets data in parsed form. pageNo against totalPages decides whether
         * more pages remain.
         */
        void deliver(int pageNo, int totalPages, String... names) {
            StringBuilder items = new StringBuilder();
            for (String name : names) {
                // For names a and b this yields {"type_name":"a"},{"type_name":"b"}. Names are not
                // escaped, so they must contain no quotes.
                items.append(items.length() == 0 ? "" : ",").append("{\"type_name\":\"").append(name).append("\"}");
            }
            IResponseDataParser parser = listener.getResponseDataParser();
            parser.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":{\"page_no\":" + pageNo
                    + ",\"page_size\":2,\"total_pages\":" + totalPages + ",\"total_count\":4,\"items\":[" + items + "]}}");
            listener.onSuccess(parser.getData());
        }
    }

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private RowsFragment start() {
        return start(new RowsFragment());
    }

    private RowsFragment start(RowsFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, so getView is
        // usable at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static HeaderFooterAdapter list(RowsFragment fragment) {
        // Cast to HeaderFooterAdapter because that wrapper holds the footer's LoadState.
        return (HeaderFooterAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.fw_recycler)).getAdapter();
    }

    @Test
    public void pagesFromTheServerFillTheListAndSetTheFooter() {
        // Logs in first, as the other test that goes through MyHttpRequest does.
        TestEnv.login("13800000009");
        final RowsFragment fragment = start();
        fragment.startLoading();
        // startLoading sets the footer to LOADING synchronously, before any response arrives.
        assertEquals(LoadState.LOADING, list(fragment).getLoadState());

        // The stand-in seeds three types. Page 1 of 2 leaves the footer IDLE; laid out, the short
        // list shows that footer, which asks for page 2, the last: FINISH.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(fragment).getLoadState() == LoadState.FINISH;
            }
        });
        assertEquals(CompState.DATA, fragment.getState());
        // Two loads: the one started above and the one triggered by the visible footer.
        assertEquals(2, fragment.loads);
        assertEquals(3, fragment.getData().size());

        // Row 2 sits below the header, yet arrives by its data position.
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.fw_recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(fragment.getData().get(1), fragment.clicked);
        // Draining the main looper runs any pending layout or posted load, so a third
        // onStartLoading would show up in loads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no load after the last page", 2, fragment.loads);
    }

    @Test
    public void failedFirstPageShowsTheErrorView() {
        TestEnv.login("13800000009");
        final RowsFragment fragment = start();
        // Set before startLoading so the request carries page=x.
        fragment.pageParam = "x";
        fragment.startLoading();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.getState() == CompState.EMPTY_ERROR;
            }
        });
        // With no rows loaded, the failure goes to the full-screen state view rather than the
        // footer.
        View stateView = fragment.getView().findViewById(R.id.fw_state);
        assertEquals(View.VISIBLE, stateView.getVisibility());
        assertEquals(fragment.getString(R.string.fw_state_error),
                ((TextView) stateView.findViewById(R.id.fw_state_text)).getText().toString());
    }

    @Test
    public void theFirstPageOfAListWithoutHeaderShowsItsFirstRow() {
        RowsFragment headerless = new RowsFragment();
        headerless.withHeader = false;
        RowsFragment fragment = start(headerless);
        shadowOf(Looper.getMainLooper()).idle();
        // Forty rows overflow the screen, so the list can scroll and the first visible position
        // means something.
        String[] page = new String[40];
        java.util.Arrays.fill(page, "row");
        fragment.deliver(1, 1, page);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.fw_recycler);
        assertEquals(0, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void failedLaterPageKeepsTheRowsAndMarksTheFooter() {
        RowsFragment fragment = start();
        // Page 1 of 2 puts rows in place, so the failure that follows counts as a later page.
        fragment.deliver(1, 2, "a", "b");
        fragment.startLoading();
        // A null error and status -1 are passed straight to the listener; the rows already present
        // decide the outcome.
        fragment.listener.onDeliverFailureResponse(null, -1, null);

        assertEquals(CompState.DATA, fragment.getState());
        assertEquals(LoadState.ERROR, list(fragment).getLoadState());
    }

    @Test
    public void responseOrFailureToARefreshHidesTheRefreshView() {
        RowsFragment fragment = start();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.fw_swipe);
        // Puts the refresh spinner in its pulled state before the response lands.
        swipe.setRefreshing(true);

        fragment.deliver(1, 1, "a");
        assertFalse(swipe.isRefreshing());

        swipe.setRefreshing(true);
        fragment.listener.onDeliverFailureResponse(null, -1, null);
        assertFalse("a failed refresh stops spinning too", swipe.isRefreshing());
    }
}
