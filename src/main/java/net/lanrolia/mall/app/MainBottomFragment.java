/*
 * Configures a bottom tab bar on top of RadioButtonBottomTabFragment. createPages supplies four
 * pages, each pairing a fragment with a title and an icon. onCreateView lets the base class build
 * the bar first, then inserts a plain button and an extra radio button, and attaches an interrupt
 * listener to the tab at index 3. Every page currently shows its own HomeFragment with the same
 * launcher icon.
 */
package net.lanrolia.mall.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.briraria.android.framework.commonui.RadioButtonBottomTabFragment;
import com.briraria.android.frameworkbase.customviews.BadgeRadioButton;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.app.home.HomeFragment;

public class MainBottomFragment extends RadioButtonBottomTabFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be created first, because addButton and
        // setRadioButtonInterruptCheckedListener act on the bar it builds.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //添加中间的自定义UI。
        Button btn = (Button) inflater.inflate(R.layout.main_bottom_button, container, false);
        // Inflated with attachToRoot false so addButton can place it; it is added at 2 before the
        // radio button is added at 1.
        addButton(btn, 2);

        //可以设置RadioButton(带Tab页的按钮)的拦截事件
        setRadioButtonInterruptCheckedListener(3, new BadgeRadioButton.OnInterruptCheckedListener() {
            @Override
            public boolean onInterruptChecked(View buttonView, boolean isChecked) {
                // Returns false for every change, regardless of the view or the checked state.
                return false;
            }
        });

        //添加一个新的RadioButton(带Tab页的按钮)
        RadioButton rbtn1 = (RadioButton) inflater.inflate(R.layout.main_bottom_radio_button, container, false);
        addButton(rbtn1, 1);

        return view;
    }

    @Override
    public List<PageInfo> createPages() {
        // Four separate instances are needed because a single Fragment object can be attached only
        // once.
        Fragment main1Frag = new HomeFragment();
        Fragment main2Frag = new HomeFragment();
        Fragment main3Frag = new HomeFragment();
        Fragment main4Frag = new HomeFragment();
        Fragment[] fragments = new Fragment[]{
                main1Frag,
                main2Frag,
                main3Frag,
                main4Frag };
        String[] TITLES = new String[] { "page1", "自定UI", "page3", "page4" };
        int[] ICONS = new int[] { R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher };
        List<PageInfo> pageList = new ArrayList<PageInfo>();
        // The three arrays are parallel and indexed by TITLES.length, so fragments and ICONS must
        // each hold at least as many entries as TITLES, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < TITLES.length; i++) {
            pageList.add(new PageInfo(fragments[i], TITLES[i], ICONS[i]));
        }
        return pageList;
    }
}
