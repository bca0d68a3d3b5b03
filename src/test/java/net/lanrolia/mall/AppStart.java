/*
 * Runs as a plain Java program. main runs the nested Run test through JUnitCore. Run.start
 * launches the app's launcher activity, waits for it to start a next activity and opens that one
 * too, printing each screen's class name and the text of its visible views. Failures are printed
 * as stack traces and turned into the exit status.
 */
package net.lanrolia.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.MallServer;

/**
 * The start command (see README): starts the server stand-in, points the app at it, launches the
 * manifest's launcher activity under Robolectric and runs it until the splash has routed,
 * printing each screen that opens with its visible text.
 */
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore starts, because Robolectric reads it when its runner loads.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed, so a calling script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            // Starts the shared MallServer if needed and clears any cached account before the
            // first screen opens.
            MallServer server = TestEnv.server();
            System.out.println("server stand-in: " + server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            // The launcher activity is looked up from the manifest, so no activity class is named
            // here.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launch);
            // Gives the splash 30 s of wall time to route; each round advances the main looper's
            // clock by 100 ms and sleeps 10 ms so background request threads can answer.
            long end = System.currentTimeMillis() + 30000;
            // Activities started by the splash are recorded on the application's shadow; peeking
            // leaves the intent queued.
            while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                sleep();
            }
            // Takes the intent off the queue; null after the deadline means the splash never
            // started anything.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError(name(splash) + " did not route");
            }
            open(next);
        }

        private static Activity open(Intent intent) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Runs work posted during setup so the printed text reflects the screen after its
                // start-up work.
                ShadowLooper.idleMainLooper();
                StringBuilder text = new StringBuilder();
                collect(activity.getWindow().getDecorView(), text);
                System.out.println("screen: " + name(activity) + text);
                return activity;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void collect(View view, StringBuilder text) {
            // A hidden view hides its whole subtree, so nothing below it is printed.
            if (!view.isShown()) {
                return;
            }
            // Any TextView subclass, such as a Button or an EditText, adds its text on its own
            // indented line; empty ones are skipped.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                text.append("\n    ").append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), text);
                }
            }
        }

        private static String name(Activity activity) {
            return activity.getClass().getName();
        }

        private static void sleep() {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the polling loop then
                // carries on.
                Thread.currentThread().interrupt();
            }
        }
    }
}
