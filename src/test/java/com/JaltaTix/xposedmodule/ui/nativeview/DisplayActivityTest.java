/*
 * Checks two rows of the Display screen. One hides the launcher entry through the package manager.
 * The other picks the app language, which must show again on a new screen.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.dialogView;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.JaltaTix.xposedmodule.R;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HostActivity;
import unnamed.ModuleUiState;
import unnamed.TitleSummaryRow;

/** The Display screen's app rows: launcher icon and app language. */
@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    /**
     * Application context shared by both tests for binding, component lookups and the
     * LocaleManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hideLauncherIconTurnsTheHomeEntryOffAndBackOn() throws Exception {
        StandInXposedService.bind(context);
        HostActivity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // Waits until the view model's module state reports active after the service is bound.
        assertTrue(idleUntil(() -> ((ModuleUiState) display.getViewModel().moduleState.getValue()).moduleActive));
        TitleSummaryRow hideIcon = row(display, R.string.hide_icon);
        // The launcher entry is the component named com.JaltaTix.xposedmodule.Home, and its
        // enabled state is what the row changes.
        ComponentName home = new ComponentName(context, "com.JaltaTix.xposedmodule.Home");
        PackageManager packages = context.getPackageManager();

        // One tap disables the entry and a second enables it again, so the row toggles rather than
        // sets.
        hideIcon.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(home));

        hideIcon.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(home));
    }

    @Test
    public void aChosenLanguageIsTheAppsLocaleAndShownOnReopen() {
        // No service is bound here, so the language row is expected to work without it.
        Activity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        row(display, R.string.app_language).performClick();

        find(dialogView(), TitleSummaryRow.class, display.getString(R.string.language_en)).performClick();

        // The choice goes to the platform's per-app locales, so "en" is read back from
        // LocaleManager.
        assertEquals("en", context.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
        Activity reopened = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // A fresh screen shows the English label as the row value.
        assertEquals(reopened.getString(R.string.language_en), row(reopened, R.string.app_language).getValueView().getText().toString());
    }
}
