/*
 * Checks four things in BaseActivity. The view from createDataView is placed inside fw_container,
 * and the bound label is already filled when the subclass's onCreate continues after super.
 * setTitle writes into the custom toolbar's title view, and enableBackButton adds a control to the
 * toolbar's left area that finishes the activity when clicked.
 */
package com.briraria.android.baseuicomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Bound by BaseActivityTest$BoundActivity$$ViewBinder, as the app's activities are by theirs.
     */
    public static class BoundActivity extends BaseActivity {
        TextView label;

        @Override
        public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(this);
            view.setId(android.R.id.text1);
            return view;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // label is used right after super.onCreate, so the binding must already have run there
            // or this throws NullPointerException.
            label.setText("bound");
            enableBackButton();
            setTitle("title");
        }
    }

    @Test
    public void bindsTheDataViewAndItsBackButtonFinishes() {
        // setup() drives create, start and resume, so onCreate has finished before the assertions
        // run.
        BoundActivity activity = Robolectric.buildActivity(BoundActivity.class).setup().get();

        assertSame(activity.findViewById(android.R.id.text1), activity.label);
        assertEquals(R.id.fw_container, ((View) activity.label.getParent()).getId());
        TextView title = (TextView) activity.getCustomToolbar().findViewById(R.id.fw_toolbar_title);
        assertEquals("title", title.getText().toString());

        ViewGroup left = (ViewGroup) activity.getCustomToolbar().findViewById(R.id.fw_toolbar_left);
        // The back control is taken to be the first child of the left area.
        left.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
