package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.JaltaTixApp;
import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.ui.MainActivity;

import io.github.libxposed.service.StandInXposedService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.MainViewModel;
import unnamed.ModuleSettings;
import unnamed.ModuleUiState;
import unnamed.RemotePreferences;
import unnamed.SettingsStore;
import unnamed.SplashPreferenceKeys;

/** Backup (request 401) and restore (402) from the Display screen's backup rows. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The document both tests answer pickers with, in the app's files directory.
     */
    private final File backup = new File(context.getFilesDir(), "backup.json");

    /** A started app with the framework's service bound, on the Display screen once the module shows active. */
    private Activity display() throws Exception {
        StandInXposedService.bind(context);
        MainViewModel model = KoinJavaComponent.get(MainViewModel.class);
        // The screen is built only once moduleActive is true, so it starts in the active state.
        assertTrue(idleUntil(() -> ((ModuleUiState) model.moduleState.getValue()).moduleActive));
        return Robolectric.buildActivity(DisplayActivity.class).setup().get();
    }

    /** Taps the row and answers the document request it makes with file. */
    private static void pick(Activity screen, int titleRes, int requestCode, String action, File file) {
        row(screen, titleRes).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(action, request.intent.getAction());
        // The result data is a file uri to backup, standing for the document the user chose.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The process ends as the app starts again: its stores and Koin are new, the service binds anew. */
    private void freshApp(boolean clearStores) throws Exception {
        JaltaTixApp app = (JaltaTixApp) context;
        // The edits the app has sent to the service land before the process ends.
        RemotePreferences.EXECUTOR.submit(() -> { }).get();
        app.onTerminate();
        if (clearStores) {
            // commit writes synchronously, so the wipe is on disk before onCreate reads the stores
            // again.
            context.getSharedPreferences("xposed_service_config", 0).edit().clear().commit();
            context.getSharedPreferences("ssa_app_preferences_mirror", 0).edit().clear().commit();
        }
        app.onCreate();
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBackupWrittenFromTheScreenRestoresIntoAFreshAppAndShows() throws Exception {
        Activity first = display();
        SettingsStore store = KoinJavaComponent.get(SettingsStore.class);
        // Two values are set so that the restore can be seen bringing them back after the wipe.
        store.put(SplashPreferenceKeys.disableSplashScreen, true);
        store.put(ModuleSettings.splitSetting, true);
        pick(first, R.string.backup, 401, Intent.ACTION_CREATE_DOCUMENT, backup);
        assertTrue(idleUntil(() -> toasted(context.getString(R.string.save_successful))));
        // The backup is JSON with disable_splash_screen stored as a boolean, not a string.
        assertEquals(true, new JSONObject(new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8)).get("disable_splash_screen"));

        freshApp(true);
        Activity display = display();
        // After the wipe split view reads false, so a true later can only come from the restore.
        assertEquals(false, find(row(display, R.string.split_view), Switch.class, null).isChecked());
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // The restore ends in System.exit; checkExit records the status and throws so the test JVM
        // survives, and the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("the test keeps the process");
            }
        });
        try {
            pick(display, R.string.restore, 402, Intent.ACTION_OPEN_DOCUMENT, backup);
            // Waits until the restore has asked to exit with status 0.
            assertTrue(idleUntil(() -> exitStatus[0] == 0));
        } finally {
            // The previous manager is put back even if the wait fails.
            System.setSecurityManager(previous);
        }
        assertTrue(toasted(context.getString(R.string.restore_successful)));
        Intent restart = shadowOf(display).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Exact equality also rules out any flags besides NEW_TASK and CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // false keeps the restored stores, so the new app reads what the restore wrote.
        freshApp(false);
        assertTrue(find(row(display(), R.string.split_view), Switch.class, null).isChecked());
        Activity basic = Robolectric.buildActivity(BasicActivity.class).setup().get();
        assertTrue(find(row(basic, R.string.disable_splash_screen), Switch.class, null).isChecked());
    }

    @Test
    public void aFileThatIsNotABackupFailsWithTheToast() throws Exception {
        // Plain text that cannot parse as a backup's JSON.
        Files.write(backup.toPath(), "not a backup".getBytes(StandardCharsets.UTF_8));

        pick(display(), R.string.restore, 402, Intent.ACTION_OPEN_DOCUMENT, backup);

        assertTrue(idleUntil(() -> toasted(context.getString(R.string.restore_failed))));
    }
}
