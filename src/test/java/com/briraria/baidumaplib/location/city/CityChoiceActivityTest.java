/*
 * Robolectric tests for CityChoiceActivity, with a location result injected through
 * LocationClient.setTestFix. With a fix, the activity shows and broadcasts the city, fills the
 * city list and records the city, code and a state in the location_info preferences. Without one,
 * it shows the failure text and records the failure state. The fix is cleared after each test, so
 * the failure test runs with none set.
 */
package com.briraria.baidumaplib.location.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.briraria.baidumaplib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CityChoiceActivityTest {

    @After
    public void noFix() {
        // Clears the injected fix so it cannot leak into a test that expects no location.
        LocationClient.setTestFix(null);
    }

    private static String record(Context context) {
        // Reads the saved record as a raw string; the empty default means nothing was saved, so
        // every contains check then fails.
        return context.getSharedPreferences("location_info", Context.MODE_PRIVATE).getString("location_info", "");
    }

    @Test
    public void fixShowsCityAndRecordKeepsItWhenIdle() {
        BDLocation fix = new BDLocation();
        fix.setLocType(161);
        fix.setCity("杭州市");
        fix.setCityCode("179");
        // Set before the activity is built, so its first location request already receives this
        // fix.
        LocationClient.setTestFix(fix);
        // One-element array so the anonymous receiver can hand back the city name it received.
        final String[] broadcast = new String[1];
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent.getStringExtra("city_name");
            }
        }, new IntentFilter(CityChoiceActivity.ACTION_CITY_LOCATED), Context.RECEIVER_NOT_EXPORTED);

        ActivityController<CityChoiceActivity> controller = Robolectric.buildActivity(CityChoiceActivity.class).setup();
        CityChoiceActivity activity = controller.get();
        // Runs callbacks posted to the main looper during setup, so the location result and the
        // broadcast are delivered before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_ctch_currentcity)).getText().toString());
        assertEquals("杭州市", broadcast[0]);
        assertEquals(5, ((ListView) activity.findViewById(R.id.lv_ctch_allcity)).getAdapter().getCount());
        String saved = record(activity);
        assertTrue(saved, saved.contains("杭州市") && saved.contains("179")
                && saved.contains(activity.getString(R.string.location_state_success)));

        // Pausing and stopping the activity rewrites the record: the city stays but the state
        // changes to idle.
        controller.pause().stop();
        saved = record(activity);
        assertTrue(saved, saved.contains("杭州市") && saved.contains(activity.getString(R.string.location_state_idle)));
    }

    @Test
    public void failureShowsRetryText() {
        CityChoiceActivity activity = Robolectric.buildActivity(CityChoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.city_choice_fail),
                ((TextView) activity.findViewById(R.id.tv_ctch_currentcity)).getText().toString());
        assertTrue(record(activity).contains(activity.getString(R.string.location_state_fail)));
    }
}
