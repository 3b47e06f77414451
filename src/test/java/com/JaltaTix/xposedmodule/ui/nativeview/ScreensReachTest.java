/*
 * Walks the settings screens breadth-first from MainActivity. It taps each visible clickable row
 * and queues every new screen in this package that a tap starts. It then compares the screens
 * reached with those the manifest declares. Each screen is built from the intent that opened it,
 * so extras reach it as they would on a device.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.JaltaTix.xposedmodule.ui.MainActivity;

import io.github.libxposed.service.StandInXposedService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class ScreensReachTest {
    /**
     * Collects, depth first, the rows a user could tap, since hidden or non-clickable rows would
     * not open anything.
     */
    private static void rows(View view, List<TitleSummaryRow> found) {
        if (view instanceof TitleSummaryRow && view.isClickable() && view.getVisibility() == View.VISIBLE) {
            found.add((TitleSummaryRow) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps every row from the home screen on, following each screen a row opens. */
    @Test
    public void everySettingsScreenOpensFromTheHomeScreen() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        // Derived from MainActivity's package, for example com.JaltaTix.xposedmodule.ui plus
        // ".nativeview.", so names are compared without that prefix.
        String prefix = MainActivity.class.getPackage().getName() + ".nativeview.";
        TreeSet<String> reached = new TreeSet<>();
        ArrayDeque<Intent> pending = new ArrayDeque<>();
        pending.add(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (!pending.isEmpty()) {
            Intent intent = pending.poll();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            List<TitleSummaryRow> found = new ArrayList<>();
            rows(screen.getWindow().getDecorView(), found);
            for (TitleSummaryRow row : found) {
                row.performClick();
                // Lets the work the click posted to the main looper run, so the started activities
                // are recorded.
                ShadowLooper.idleMainLooper();
                // Drains every intent recorded for this screen, since one row can start more than
                // one activity.
                for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                    // An intent without a component gets an empty name, which fails the prefix
                    // test.
                    String name = started.getComponent() == null ? "" : started.getComponent().getClassName();
                    // add returns false for a name already reached, so each screen is queued and
                    // visited once. MainActivity lies outside the prefix and is not counted.
                    if (name.startsWith(prefix) && reached.add(name.substring(prefix.length()))) {
                        pending.add(started);
                    }
                }
            }
            screen.finish();
        }
        TreeSet<String> declared = new TreeSet<>();
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.startsWith(prefix)) {
                declared.add(info.name.substring(prefix.length()));
            }
        }
        // The manifest declares 17 screens under the prefix. DeveloperActivity is then removed, so
        // the walk must reach the other 16.
        assertEquals(17, declared.size());
        // The developer entry shows only once developer settings are unlocked (AboutActivityTest).
        declared.remove("DeveloperActivity");
        assertEquals(declared, reached);
    }
}
