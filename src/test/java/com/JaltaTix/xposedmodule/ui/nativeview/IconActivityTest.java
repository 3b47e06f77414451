/*
 * Checks the Icon screen with the service bound. The scan row requests a permission, starts
 * IconScanService, and the row summary then reports the cache. The enhance-level and icon-pack
 * rows store a choice that a new screen shows. Robolectric runs neither the started service nor
 * timed refreshes by itself, so the tests build the service by hand and step the main looper in
 * timed slices.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.dialogView;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.installApp;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.utils.sr.IconScanService;

import io.github.libxposed.service.StandInXposedService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowService;

import unnamed.HostActivity;
import unnamed.ModuleUiState;
import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class IconActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the screen's 2 s cache refresh run until the row's summary shows text, for up to 20 s. */
    private static boolean summaryShows(TitleSummaryRow row, String text) throws InterruptedException {
        // Allows twenty seconds of wall time and steps the looper 500 ms of virtual time per pass,
        // so the refresh gets many chances to run.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (row.getSummaryView().getText().toString().contains(text)) {
                return true;
            }
            // The short real sleep gives background threads time to finish between looper steps.
            Thread.sleep(20);
        }
        return false;
    }

    /** The Icon screen with the framework's service bound, so its gated rows act. */
    private HostActivity activeScreen() throws InterruptedException {
        StandInXposedService.bind(app);
        HostActivity screen = Robolectric.buildActivity(IconActivity.class).setup().get();
        // Returns only after the view model reports the module active.
        assertTrue(idleUntil(() -> ((ModuleUiState) screen.getViewModel().moduleState.getValue()).moduleActive));
        return screen;
    }

    @Test
    public void scanRowAsksForNotificationsThenTheScanFillsTheCacheShownOnTheScreen() throws Exception {
        // Two installed apps, so the finished scan must report 2 cached icons.
        installApp("com.example.one", "One");
        installApp("com.example.two", "Two");
        HostActivity screen = activeScreen();
        TitleSummaryRow scan = row(screen, R.string.sr_factory);
        // Before any scan, the summary shows 0 icons and 0.0 MB.
        assertTrue(summaryShows(scan, screen.getString(R.string.icon_cache_stats, 0, 0.0f)));

        scan.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen asks with request code 403, and the result delivered below must carry that
        // code back.
        assertEquals(403, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not call back by itself, so the permission is granted in the shadow and
        // the result is delivered by hand.
        screen.onRequestPermissionsResult(403, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IconScanService.class.getName(), started.getComponent().getClassName());
        // The recorded start intent is turned into a real service run through create and one
        // startCommand.
        ShadowService service = shadowOf(Robolectric.buildService(IconScanService.class, started).create().startCommand(0, 1).get());
        // Waits until the service stops itself, which marks the scan as done.
        assertTrue(idleUntil(service::isStoppedBySelf));
        long bytes = 0;
        // Sums the sizes of the files in files/sr_cache to know what the summary should report.
        for (File file : new File(app.getFilesDir(), "sr_cache").listFiles()) {
            bytes += file.length();
        }
        assertTrue(bytes > 0);
        // The summary gives the size in MB as bytes / 1024 / 1024. For example, 524288 bytes shows
        // as 0.5.
        assertTrue(summaryShows(scan, screen.getString(R.string.icon_cache_stats, 2, bytes / 1024.0f / 1024.0f)));
    }

    @Test
    public void anEnhanceLevelChosenIsStoredAndShownOnReopen() throws Exception {
        HostActivity screen = activeScreen();
        row(screen, R.string.icon_enhance).performClick();

        find(dialogView(), TitleSummaryRow.class, screen.getString(R.string.icon_enhance_standard)).performClick();
        // The screen is closed before reopening, so the next screen reads the stored level afresh.
        screen.finish();

        Activity reopened = Robolectric.buildActivity(IconActivity.class).setup().get();
        assertEquals(reopened.getString(R.string.icon_enhance_standard),
                row(reopened, R.string.icon_enhance).getValueView().getText().toString());
    }

    @Test
    public void anInstalledIconPackChosenIsStoredAndShownOnReopen() throws Exception {
        installApp("com.example.pack", "Example Pack");
        ComponentName theme = new ComponentName("com.example.pack", "com.example.pack.Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(theme);
        // An activity answering org.adw.launcher.THEMES makes the package count as an icon pack,
        // listed under its label.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
        HostActivity screen = activeScreen();
        row(screen, R.string.use_icon_pack).performClick();

        find(dialogView(), TitleSummaryRow.class, "Example Pack").performClick();
        screen.finish();

        Activity reopened = Robolectric.buildActivity(IconActivity.class).setup().get();
        assertEquals("Example Pack", row(reopened, R.string.use_icon_pack).getValueView().getText().toString());
    }
}
