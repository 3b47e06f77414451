package com.JaltaTix.xposedmodule.ui.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.utils.sr.IconScanService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowService;

import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class IconActivityTest {
    private static TitleSummaryRow row(View view, String title) {
        if (view instanceof TitleSummaryRow
                && title.contentEquals(((TitleSummaryRow) view).getTitleView().getText())) {
            return (TitleSummaryRow) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleSummaryRow found = row(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the screen's 2 s cache refresh run until the summary shows text, or 20 s pass. */
    private static boolean waitForSummary(TitleSummaryRow row, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (row.getSummaryView().getText().toString().contains(text)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void scanRowAsksForNotificationsThenTheScanFillsTheCacheShownOnTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.BLUE);
            shadowOf(app.getPackageManager()).setApplicationIcon(name, new BitmapDrawable(app.getResources(), icon));
        }
        IconActivity screen = Robolectric.buildActivity(IconActivity.class).setup().get();
        TitleSummaryRow scan = row(screen.getWindow().getDecorView(), screen.getString(R.string.sr_factory));
        assertTrue(waitForSummary(scan, screen.getString(R.string.icon_cache_stats, 0, 0.0f)));

        scan.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(403, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(403, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        ShadowService service = shadowOf(Robolectric.buildService(IconScanService.class, started).create().startCommand(0, 1).get());
        long end = System.currentTimeMillis() + 60_000;
        while (!service.isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(service.isStoppedBySelf());
        long bytes = 0;
        for (File file : new File(app.getFilesDir(), "sr_cache").listFiles()) {
            bytes += file.length();
        }
        assertTrue(bytes > 0);
        assertTrue(waitForSummary(scan, screen.getString(R.string.icon_cache_stats, 2, bytes / 1024.0f / 1024.0f)));
    }
}
