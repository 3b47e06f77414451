package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImageUtilsTest {
    @Test
    public void invalidPrefsAreResetToTheDefaultsAndThenReadCleanly() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty map already reads as the defaults with no issue (parseConfig), so a bad schema
        // is what triggers the reset.
        context.getSharedPreferences(PreferenceRegistry.getConfig().storage.preferencesName, 0)
                .edit().putString("schema_version", "1").commit();
        LiquidBackgroundReadResult first = BackgroundImageUtils.loadBackgroundState(context);
        assertEquals(LiquidBackgroundConfig.DEFAULT, first.config);
        assertEquals(LiquidIssue.MISSING_OR_INVALID_SCHEMA, first.issue);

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
        String sha = "ab".repeat(32);
        store.write(new LiquidBackgroundConfig(LiquidMode.CUSTOM, "a1", sha, 10, 20, null));
        assertEquals(6, store.preferences.getAll().size());

        store.write(LiquidBackgroundConfig.DEFAULT);
        SharedPreferences prefs = store.preferences;
        assertEquals(2, prefs.getAll().size());
        assertEquals(LiquidIssue.NONE, CommonUtilKt.parseConfig(prefs.getAll()).issue);
    }
}
