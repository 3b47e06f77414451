/*
 * Runs IconPackLoader synchronously by calling invokeSuspend with Unit, which returns its result
 * directly. With the byte 1 it lists the icon packs the package manager knows. With 2 it counts
 * the cached icons and reports their size. Both tests share a SettingsBuilder hosted by an
 * IconActivity that Robolectric builds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.JaltaTix.xposedmodule.ui.nativeview.IconActivity;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconPackLoaderTest {
    private SettingsBuilder builder;

    @Before
    public void setUp() {
        // Robolectric builds the activity without running its lifecycle, and the second argument
        // is left null.
        builder = new SettingsBuilder(Robolectric.buildActivity(IconActivity.class).get(), null);
    }

    @Test
    public void listsInstalledIconPacksAfterNone() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.pack";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.pack";
        info.applicationInfo.nonLocalizedLabel = "Example Pack";
        shadowOf(builder.host.getPackageManager()).installPackage(info);
        ComponentName theme = new ComponentName("com.example.pack", "com.example.pack.Theme");
        shadowOf(builder.host.getPackageManager()).addActivityIfNotPresent(theme);
        // The theme activity answers the "org.adw.launcher.THEMES" action, and that action is what
        // marks this package as an icon pack in the list.
        shadowOf(builder.host.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
        List options = (List) new IconPackLoader(builder, null, (byte) 1).invokeSuspend(Unit.INSTANCE);
        // "None" comes first and then one option per pack, so one installed pack gives a size of
        // 2.
        assertEquals(2, options.size());
        assertEquals("None", ((IconPackOption) options.get(0)).value);
        IconPackOption pack = (IconPackOption) options.get(1);
        assertEquals("com.example.pack", pack.packageName);
        assertEquals("Example Pack", pack.label);
    }

    @Test
    public void cacheStatsGiveIconCountAndMegabytes() throws Exception {
        CacheEntry entry = new CacheEntry();
        entry.file = "a-160-1.webp";
        entry.variants = Collections.emptyList();
        Index index = new Index();
        index.entries = Collections.singletonMap("com.example.a", entry);
        // The index is saved before the file is written, and the stats count its single entry.
        IconCache.saveIndex(builder.host, index);
        // One mebibyte of zeros (1024 × 1024 bytes) comes out as a size of 1.0, so sizes are
        // reported in units of 1024 × 1024 bytes.
        Files.write(IconCache.getFile(builder.host, entry.file).toPath(), new byte[1024 * 1024]);
        kotlin.Pair stats = (kotlin.Pair) new IconPackLoader(builder, null, (byte) 2).invokeSuspend(Unit.INSTANCE);
        // The icon count is the number of index entries, here 1.
        assertEquals(1, stats.getFirst());
        assertEquals(1.0f, (Float) stats.getSecond(), 0.0001f);
    }
}
