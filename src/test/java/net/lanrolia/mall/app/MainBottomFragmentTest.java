/*
 * Robolectric test that hosts MainBottomFragment in a bare AppCompatActivity. It checks that
 * clicking a tab in the radio bar hides the shown page and shows that tab's page. It also checks
 * that an interrupt listener returning true keeps a tab from being checked and leaves the current
 * page shown.
 */
package net.lanrolia.mall.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.customviews.BadgeRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainBottomFragmentTest {

    @Test
    public void tabsSwitchPagesUnlessInterrupted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainBottomFragment fragment = new MainBottomFragment();
        // commitNow, so the fragment's view and its child pages exist before they are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Pages follow tab order, so pages.get(2) belongs to the third page tab, bar child 4.
        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        RadioGroup bar = (RadioGroup) fragment.getView().findViewById(R.id.fw_tab_bar);
        // Bar: page1, the added RadioButton, page2, the middle Button, page3, page4.
        assertFalse(pages.get(0).isHidden());
        assertTrue(pages.get(2).isHidden());

        bar.getChildAt(4).performClick();
        // Runs pending child transactions so the hide and show of the tab switch have taken effect
        // before visibility is checked.
        fragment.getChildFragmentManager().executePendingTransactions();
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(2).isHidden());

        // Index 5 is the same bar child clicked below, the fourth page tab.
        fragment.setRadioButtonInterruptCheckedListener(5, new BadgeRadioButton.OnInterruptCheckedListener() {
            @Override
            public boolean onInterruptChecked(View buttonView, boolean isChecked) {
                return true;
            }
        });
        bar.getChildAt(5).performClick();
        fragment.getChildFragmentManager().executePendingTransactions();
        assertFalse(((CompoundButton) bar.getChildAt(5)).isChecked());
        // The blocked click leaves the fourth page hidden and the third one still shown.
        assertTrue(pages.get(3).isHidden());
        assertFalse(pages.get(2).isHidden());
    }
}
