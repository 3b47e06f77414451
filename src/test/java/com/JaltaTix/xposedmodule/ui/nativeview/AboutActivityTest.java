package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.ui.MainActivity;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void fiveQuickTapsOnTheHeaderUnlockTheDeveloperSettings() {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, row(Robolectric.buildActivity(MainActivity.class).setup().get(), R.string.dev_settings).getVisibility());
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // find matches this exact text: the app name, a line separator, then R.string.version
        // formatted with "1.1.0", so a version change breaks the lookup.
        String header = about.getString(R.string.app_name) + System.lineSeparator() + about.getString(R.string.version, "1.1.0");
        // The text's parent is the row that takes the taps.
        View headerRow = (View) find(about.getWindow().getDecorView(), TextView.class, header).getParent();

        for (int tap = 0; tap < 5; tap++) {
            headerRow.performClick();
        }
        // Idling runs the work posted by the taps, the toast included, before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(about.getString(R.string.enable_dev_settings), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(Robolectric.buildActivity(MainActivity.class).setup().get(), R.string.dev_settings).getVisibility());
    }
}
