/*
 * Checks background preferences and images: reading corrupt preferences, writing one config over
 * another, and shrinking imported images. The first test depends on call order. The first load
 * reports the bad schema and resets the stored values, and only the second load may read back
 * clean. The image test writes PNGs of chosen sizes to the cache directory, loads them back, and
 * compares the normalized size or the refusal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImageUtilsTest {
    @Test
    public void invalidPrefsAreResetToTheDefaultsAndThenReadCleanly() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty map already reads as the defaults with no issue (parseConfig), so a bad schema
        // is what triggers the reset.
        context.getSharedPreferences(PreferenceRegistry.getConfig().storage.backgroundPreferences, 0)
                .edit().putString("schema_version", "1").commit();
        // The first read returns the defaults, flagged with the schema issue.
        LiquidBackgroundReadResult first = BackgroundImageUtils.loadBackgroundState(context);
        assertEquals(LiquidBackgroundConfig.DEFAULT, first.config);
        assertEquals(LiquidIssue.MISSING_OR_INVALID_SCHEMA, first.issue);

        // The second read finds what the reset stored, so it reports no issue and no background
        // asset.
        LiquidBackgroundReadResult second = BackgroundImageUtils.loadBackgroundState(context);
        assertEquals(LiquidIssue.NONE, second.issue);
        assertEquals(LiquidBackgroundConfig.DEFAULT, second.config);
        assertFalse(second.assetPresent);
    }

    @Test
    public void writeReplacesACustomConfigWithTheAutomaticKeysOnly() {
        Context context = RuntimeEnvironment.getApplication();
        BackgroundPrefsStore store = new BackgroundPrefsStore();
        store.preferences = context.getSharedPreferences("bg-test", 0);
        // The hash is 64 hex characters, the length of a SHA-256 digest written in hex.
        String sha = "ab".repeat(32);
        // A custom config stores six keys, and the assertion pins that count.
        store.write(new LiquidBackgroundConfig(LiquidMode.CUSTOM, "a1", sha, 10, 20, null));
        assertEquals(6, store.preferences.getAll().size());

        // Writing the default must drop the custom-only keys, leaving two, and what remains must
        // parse without an issue.
        store.write(LiquidBackgroundConfig.DEFAULT);
        SharedPreferences prefs = store.preferences;
        assertEquals(2, prefs.getAll().size());
        assertEquals(LiquidIssue.NONE, CommonUtilKt.parseConfig(prefs.getAll()).issue);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void importedImagesAreNormalizedToAtMost2048PxASide() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        // width, height read; width, height normalized (0: refused by the header's 16384 px limit)
        for (int[] size : new int[][]{{2048, 2, 2048, 2}, {16384, 1, 2048, 1}, {16385, 1, 0, 0}}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The bitmap is blank at PNG quality 100; only its dimensions matter to the test.
                Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            NormalizeResult result = BackgroundImageUtils.loadScaledBitmap(file);
            if (size[2] == 0) {
                assertEquals(ImportFailure.DIMENSIONS_TOO_LARGE, result.failure);
            } else {
                assertEquals(size[2], result.bitmap.getWidth());
                assertEquals(size[3], result.bitmap.getHeight());
            }
        }
    }
}
