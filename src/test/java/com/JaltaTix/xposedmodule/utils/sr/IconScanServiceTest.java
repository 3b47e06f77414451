/*
 * Installs two packages in Robolectric's package manager, each with a colour resource as its icon,
 * then runs IconScanService and checks what it leaves in the icon cache. runUntilStopped starts
 * the service and spins the main looper until the service stops itself, so each test sees a
 * finished run. The scan test checks the notification channel, the foreground cleanup, the index
 * entries and the centre pixel of every written file. The cancel test expects an empty index. The
 * provider test writes an index and files by hand and checks which variant IconCacheProvider picks
 * for a requested size.
 */
package com.JaltaTix.xposedmodule.utils.sr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import unnamed.CacheEntry;
import unnamed.IconCache;
import unnamed.Index;
import unnamed.Variant;

@RunWith(RobolectricTestRunner.class)
public class IconScanServiceTest {
    /**
     * Package names are paired by index with the entries in ICONS.
     */
    private static final String[] APPS = {"com.example.one", "com.example.two"};
    // Each app's own icon: a colour resource, which the scan loads through the app's resources.
    private static final int[] ICONS = {android.R.color.holo_red_dark, android.R.color.holo_blue_dark};
    private Context context;

    @Before
    public void installApps() {
        context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < APPS.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = APPS[i];
            // Each index entry is expected to record this version code, 7.
            info.setLongVersionCode(7);
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = APPS[i];
            info.applicationInfo.icon = ICONS[i];
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    private ShadowService runUntilStopped(Intent intent) throws InterruptedException {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<IconScanService> controller = Robolectric.buildService(IconScanService.class, intent).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(controller.get());
        // The loop sleeps between idles so that any background work can progress, and it stops
        // when the service stops itself or after 60 seconds.
        long end = System.currentTimeMillis() + 60_000;
        while (!shadow.isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the deadline passed before the service stopped.
        assertTrue(shadow.isStoppedBySelf());
        return shadow;
    }

    @Test
    public void scanWritesAnIconPerAppAndTheIndex() throws Exception {
        // A null intent is a plain start with no action.
        ShadowService shadow = runUntilStopped(null);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("sr_scan"));
        // The progress notification is removed with the foreground state when the scan ends.
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());
        Index index = IconCache.loadIndex(context);
        for (int i = 0; i < APPS.length; i++) {
            CacheEntry entry = (CacheEntry) index.entries.get(APPS[i]);
            assertNotNull(APPS[i], entry);
            assertEquals(7L, entry.versionCode);
            assertEquals(2, entry.variants.size());
            for (Object file : entry.getVariantNames()) {
                // Each file is the app's own icon, not the default one.
                Bitmap icon = BitmapFactory.decodeFile(IconCache.getFile(context, (String) file).getPath());
                // The centre pixel must equal the app's own colour, which shows the file was
                // rendered from that app's icon resource.
                assertEquals(file + " written", context.getColor(ICONS[i]), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
            }
        }
        // Only the indexed files stay in sr_cache.
        assertEquals(4, new File(context.getFilesDir(), "sr_cache").list().length);
    }

    @Test
    public void cancelActionStopsWithoutScanning() throws Exception {
        runUntilStopped(new Intent("com.JaltaTix.xposedmodule.action.CANCEL_ICON_SCAN"));
        // After cancel, nothing may have been indexed.
        assertTrue(IconCache.loadIndex(context).entries.isEmpty());
    }

    @Test
    public void providerServesTheVariantForTheAskedSize() throws Exception {
        Map entries = new LinkedHashMap();
        CacheEntry entry = new CacheEntry();
        // entry.file names the variant served when no size is requested, as the last assertion
        // checks.
        entry.file = "one-100.webp";
        entry.variants = Arrays.asList(variant(100, "one-100.webp"), variant(200, "one-200.webp"));
        entries.put("com.example.one", entry);
        Index index = new Index();
        index.entries = entries;
        IconCache.saveIndex(context, index);
        // The two files have different contents so the test can tell which one was served: one
        // byte for size 100 and two bytes for size 200.
        Files.write(IconCache.getFile(context, "one-100.webp").toPath(), new byte[]{1});
        Files.write(IconCache.getFile(context, "one-200.webp").toPath(), new byte[]{2, 2});
        IconCacheProvider provider = Robolectric.setupContentProvider(IconCacheProvider.class, "com.JaltaTix.xposedmodule.iconcache");
        // The file the provider opens (opening the descriptor itself needs java.io opened to
        // Robolectric, which this build's JVM options don't do).
        File served = provider.fileFor(Uri.parse("content://com.JaltaTix.xposedmodule.iconcache/icon/com.example.one?size=150"));
        // Size 150 lies between the two variants and the 200 file is expected, so the pick rounds
        // up.
        assertArrayEquals(new byte[]{2, 2}, Files.readAllBytes(served.toPath()));
        // Without a size parameter, the entry's own file is served.
        assertEquals("one-100.webp", provider.fileFor(Uri.parse("content://com.JaltaTix.xposedmodule.iconcache/icon/com.example.one")).getName());
    }

    private static Variant variant(int size, String file) {
        Variant variant = new Variant();
        variant.size = size;
        variant.file = file;
        return variant;
    }
}
