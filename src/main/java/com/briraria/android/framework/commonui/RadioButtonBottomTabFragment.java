package com.briraria.android.framework.commonui;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.customviews.BadgeRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages above a bar of tab buttons, one BadgeRadioButton per page from createPages(); checking a
 * page's button shows its page and hides the others. More buttons can be put into the bar with
 * addButton; a RadioButton added that way is checkable but brings no page.
 */
public abstract class RadioButtonBottomTabFragment extends Fragment {
    private static final String PAGE_TAG = "page";

    private RadioGroup mBar;
    private final List<View> mPageButtons = new ArrayList<>();
    private final List<Fragment> mPageFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fw_bottom_tab, container, false);
        mBar = (RadioGroup) view.findViewById(R.id.fw_tab_bar);
        List<PageInfo> pages = createPages();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mPageButtons.clear();
        mPageFragments.clear();
        for (int i = 0; i < pages.size(); i++) {
            PageInfo page = pages.get(i);
            BadgeRadioButton btn = new BadgeRadioButton(inflater.getContext());
            btn.setButtonDrawable(null);
            btn.setGravity(Gravity.CENTER);
            btn.setText(page.title);
            btn.setTextColor(getResources().getColorStateList(R.color.fw_tab_text));
            btn.setCompoundDrawablesWithIntrinsicBounds(0, page.icon, 0, 0);
            addButton(btn, mBar.getChildCount());
            mPageButtons.add(btn);
            // Pages the fragment manager restored are kept; only missing ones are added.
            Fragment restored = fm.findFragmentByTag(PAGE_TAG + i);
            if (restored == null) {
                ft.add(R.id.fw_tab_pages, page.fragment, PAGE_TAG + i);
            }
            mPageFragments.add(restored == null ? page.fragment : restored);
        }
        ft.commit();
        mBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int page = mPageButtons.indexOf(group.findViewById(checkedId));
                if (page >= 0) {
                    showPage(page);
                }
            }
        });
        if (!mPageButtons.isEmpty()) {
            mBar.check(mPageButtons.get(0).getId());
        }
        return view;
    }

    private void showPage(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mPageFragments.size(); i++) {
            Fragment page = mPageFragments.get(i);
            if (i == index) {
                ft.show(page);
            } else {
                ft.hide(page);
            }
        }
        ft.commit();
    }

    public abstract List<PageInfo> createPages();

    /**
     * Puts btn into the bar at index, counting every button already there; buttons share the
     * bar's width equally.
     */
    public void addButton(Button btn, int index) {
        mBar.addView(btn, index, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Lets listener stop the user checking the BadgeRadioButton at index in the bar.
     */
    public void setRadioButtonInterruptCheckedListener(int index, BadgeRadioButton.OnInterruptCheckedListener listener) {
        ((BadgeRadioButton) mBar.getChildAt(index)).setOnInterruptCheckedListener(listener);
    }

    public static class PageInfo {
        final Fragment fragment;
        final String title;
        @DrawableRes
        final int icon;

        public PageInfo(Fragment fragment, String title, @DrawableRes int icon) {
            this.fragment = fragment;
            this.title = title;
            this.icon = icon;
        }
    }
}
