/*
 * Checks SettingsStore, taken from Koin, with no preference service bound. A key the app shares is
 * written to the local "ssa_app_preferences_mirror" file. A module key throws and keeps its
 * default.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final SettingsStore store = KoinJavaComponent.get(SettingsStore.class);

    @Test
    public void aSharedKeyIsKeptInTheLocalMirrorWithoutTheService() {
        store.put(ModuleSettings.autoUpdateCheckSetting, false);

        // The default read here is true, so false can only come from the write.
        assertEquals(false, context.getSharedPreferences("ssa_app_preferences_mirror", 0).getBoolean(ModuleSettings.autoUpdateCheckSetting.name, true));
    }

    @Test
    public void aModuleKeyCannotBeStoredWithoutTheService() {
        assertThrows(IllegalStateException.class, () -> store.put(SplashPreferenceKeys.forceShowSplashScreen, true));
        // The failed put leaves the stored value at its default.
        assertEquals(SplashPreferenceKeys.forceShowSplashScreen.defaultValue, store.getValue(SplashPreferenceKeys.forceShowSplashScreen));
    }
}
