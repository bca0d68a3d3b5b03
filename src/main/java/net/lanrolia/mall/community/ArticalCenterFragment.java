/*
 * Hosts a community article area whose content comes from a child fragment chosen by a sort
 * argument. onCreate reads the category and sort from the fragment arguments, and onCreateView
 * binds the views, hides the app bar and puts one of two child fragments into frlytList1 depending
 * on whether sort is empty. The edit button opens ReleaseActivity, and onDestroyView releases the
 * bound views. Bean and ItemsEntity model a paged list of community types.
 */
package net.lanrolia.mall.community;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briraria.android.baseuicomponent.fragment.LoadableFragment;

import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.FragmentUtils;

public class ArticalCenterFragment extends LoadableFragment {
    /**
     * Category id from the "articalType" argument; it is read in onCreate and again in
     * onCreateView.
     */
    String articalType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        articalType = getArguments().getString("articalType");
        sort = getArguments().getString("sort");
        Log.e("sort","sort == " + sort);
        Log.e("ArticalCenterFragment", "articalType ==" + articalType);
    }

    /**
     * Compared with "" (SORT_ALL) in onCreateView to pick the child fragment; the initial value is
     * replaced by what onCreate reads.
     */
    String sort = "";
    private Boolean isFirst = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the branch below, because both branches use mAppBar.
        ButterKnife.bind(this, rootView);
        articalType = getArguments().getString("articalType");

        // An empty sort puts ArticalCenter1Fragment into frlytList1; any other value, e.g. "new",
        // puts ArticalCenter2Fragment there. The app bar is hidden in both cases, and the child
        // manager ties the child to this fragment.
        if (sort.equals("")) {
            mAppBar.setVisibility(View.GONE);
            FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.frlytList1, new ArticalCenter1Fragment());
        } else {
            mAppBar.setVisibility(View.GONE);
            FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.frlytList1, new ArticalCenter2Fragment());
        }

        return rootView;
    }

    /**
     * Nothing is fetched by this fragment itself.
     */
    @Override
    public void onStartLoading() {

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false, so the caller decides where the inflated layout goes.
        return inflater.inflate(R.layout.fragment_artical_center, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is destroyed so they do not outlive it.
        ButterKnife.unbind(this);
    }

    @Bind(R.id.appBar)
    AppBarLayout mAppBar;
    @OnClick({R.id.ivEdit1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEdit1:

                // Unlike the index page's edit button, no type or name is passed to
                // ReleaseActivity here.
                ReleaseActivity.start(getContext());
                break;
            default:
                break;

        }
    }

    /**
     * Paged list holder: page_no and page_size describe the current page, total_pages and
     * total_count the whole result, items the entries. It is a non-static inner class, so each
     * instance needs an enclosing fragment.
     */
    public class Bean {

        private int page_no;
        private int page_size;
        private int total_pages;
        private int total_count;
        private List<ItemsEntity> items;

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        /**
         * One community type entry; has_children is an int flag, not a boolean.
         */
        public class ItemsEntity {

            private int community_type_id;
            private String type_name;
            private String type_photo;
            private int has_children;

            public int getCommunity_type_id() {
                return community_type_id;
            }

            public void setCommunity_type_id(int community_type_id) {
                this.community_type_id = community_type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_photo() {
                return type_photo;
            }

            public void setType_photo(String type_photo) {
                this.type_photo = type_photo;
            }

            public int getHas_children() {
                return has_children;
            }

            public void setHas_children(int has_children) {
                this.has_children = has_children;
            }
        }
    }

    @Bind(R.id.imageView7)
    ImageView mImageView1;
    @Bind(R.id.imageView8)
    ImageView mImageView2;
    @Bind(R.id.imageView9)
    ImageView mImageView3;
    @Bind(R.id.imageView4)
    ImageView mImageView4;
    @Bind(R.id.rl_every)
    RelativeLayout mRlEvery;
    @Bind(R.id.rl_top)
    RelativeLayout mRlTop;
    @Bind(R.id.rl_news)
    RelativeLayout mRlNews;
    @Bind(R.id.rlTop)
    LinearLayout rlTop;

    /**
     * SORT_ALL matches the empty-string test in onCreateView; SORT_NEW is a non-empty value and so
     * selects ArticalCenter2Fragment.
     */
    public static final String SORT_ALL = "";
    public static final String SORT_NEW = "new";
}
