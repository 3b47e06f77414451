package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final SettingsStore store = KoinJavaComponent.get(SettingsStore.class);

    @Test
    public void aSharedKeyIsKeptInTheLocalMirrorWithoutTheService() {
        store.put(ModuleSettings.autoUpdateCheckSetting, false);

        assertEquals(false, context.getSharedPreferences("ssa_app_preferences_mirror", 0).getBoolean(ModuleSettings.autoUpdateCheckSetting.name, true));
    }

    @Test
    public void aModuleKeyCannotBeStoredWithoutTheService() {
        assertThrows(IllegalStateException.class, () -> store.put(SplashPreferenceKeys.forceShowSplashScreen, true));
        assertEquals(SplashPreferenceKeys.forceShowSplashScreen.defaultValue, store.getValue(SplashPreferenceKeys.forceShowSplashScreen));
    }

    @Test
    public void aBackupRestoresTheSettingsItHolds() throws Exception {
        store.put(ModuleSettings.updateChannelSetting, "prerelease");
        Uri backup = Uri.fromFile(new File(context.getFilesDir(), "backup.json"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.loadFromUri(backup, continuation));
        store.put(ModuleSettings.updateChannelSetting, "stable");

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.readUri(backup, continuation));

        assertEquals("prerelease", store.getValue(ModuleSettings.updateChannelSetting));
    }
}
