package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.server.wm.ActivityRecord;
import com.android.wm.shell.startingsurface.SplashscreenContentDrawer;
import com.android.wm.shell.startingsurface.StartingSurfaceDrawer;
import com.android.wm.shell.startingsurface.StartingWindowInfo;

import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Loads the module through the stand-in framework and calls hooked host methods through it. */
@RunWith(SplashScreenModuleTest.StandInRunner.class)
public class SplashScreenModuleTest {
    /** android-all holds the real system_server ActivityRecord; the stand-in in stubs/ must win over it. */
    public static class StandInRunner extends RobolectricTestRunner {
        public StandInRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("com.android.server.wm.ActivityRecord").build();
        }
    }

    private static final String APP = "com.example.app";
    // Loaded once: the host's hooks and the module's statics live as long as the process.
    private static SharedPreferences prefs;
    private static SplashScreenModule module;

    @Before
    public void setUp() throws Exception {
        if (module == null) {
            prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
            module = new SplashScreenModule();
            module.remotePreferences.put("config", prefs);
            module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam("com.android.systemui", false));
            module.onPackageLoaded(new XposedModuleInterface.PackageLoadedParam("com.android.systemui", getClass().getClassLoader()));
            Application systemUI = new Application() {
                @Override
                public String getPackageName() {
                    return "com.android.systemui";
                }
            };
            Context base = RuntimeEnvironment.getApplication().getBaseContext();
            XposedModule.call(Application.class.getDeclaredMethod("attach", Context.class), systemUI, base);
        }
        prefs.edit().clear().commit();
        changedSettings();
    }

    private static void changedSettings() {
        RemoteSettings.cache.clear();
        SettingsCache.cache.clear();
        SettingsCache.pendingKeys.clear();
    }

    private FrameLayout showSplash(int taskId) throws Exception {
        StartingWindowInfo info = new StartingWindowInfo();
        info.targetActivityInfo = new ActivityInfo();
        info.targetActivityInfo.packageName = APP;
        info.targetActivityInfo.name = APP + ".Main";
        info.targetActivityInfo.exported = true;
        info.taskInfo.taskId = taskId;
        return (FrameLayout) XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("makeSplashScreenContentView", Context.class, StartingWindowInfo.class, int.class, Object.class),
                new SplashscreenContentDrawer(), RuntimeEnvironment.getApplication(), info, 0, null);
    }

    private static int iconColor(FrameLayout splash) {
        return ((ColorDrawable) ((ImageView) splash.getChildAt(0)).getDrawable()).getColor();
    }

    private static int backgroundColor(FrameLayout splash) {
        return ((ColorDrawable) splash.getBackground()).getColor();
    }

    @Test
    public void iconHookHidesTheIconOfListedApps() throws Exception {
        prefs.edit().putBoolean("enable_hide_splash_screen_icon", true)
                .putStringSet("hide_splash_screen_icon_list", Collections.singleton(APP)).commit();
        assertEquals(Color.TRANSPARENT, iconColor(showSplash(1)));

        prefs.edit().putStringSet("hide_splash_screen_icon_list", Collections.emptySet()).commit();
        changedSettings();
        assertEquals(Color.RED, iconColor(showSplash(2)));
    }

    @Test
    public void backgroundHookPaintsTheAppsColour() throws Exception {
        assertEquals(Color.WHITE, backgroundColor(showSplash(1)));

        prefs.edit().putStringSet("individual_bg_color_app_map", Collections.singleton(APP + "_#FF00FF00")).commit();
        changedSettings();
        assertEquals(Color.GREEN, backgroundColor(showSplash(2)));
    }

    @Test
    public void splashHooksKeepTheWindowForTheMinimumDuration() throws Exception {
        prefs.edit().putInt("min_duration", 5000).commit();
        StartingSurfaceDrawer drawer = new StartingSurfaceDrawer();
        StartingSurfaceDrawer.StartingWindowRemovalInfo removal = new StartingSurfaceDrawer.StartingWindowRemovalInfo();
        removal.taskId = 7;
        showSplash(7);
        XposedModule.call(StartingSurfaceDrawer.class.getDeclaredMethod("removeStartingWindow", StartingSurfaceDrawer.StartingWindowRemovalInfo.class), drawer, removal);
        assertTrue(drawer.removedTaskIds.isEmpty());

        prefs.edit().putInt("min_duration", 0).commit();
        changedSettings();
        removal.taskId = 8;
        showSplash(8);
        XposedModule.call(StartingSurfaceDrawer.class.getDeclaredMethod("removeStartingWindow", StartingSurfaceDrawer.StartingWindowRemovalInfo.class), drawer, removal);
        assertEquals(Collections.singletonList(8), drawer.removedTaskIds);
    }

    @Test
    public void systemServerForcesTheSplashScreen() throws Exception {
        module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam("system_server", true));
        module.onSystemServerStarting(new XposedModuleInterface.SystemServerStartingParam(getClass().getClassLoader()));
        java.lang.reflect.Method validate = ActivityRecord.class.getDeclaredMethod("validateStartingWindowTheme", ActivityRecord.class, String.class, int.class);
        assertFalse((Boolean) XposedModule.call(validate, new ActivityRecord(), null, APP, 0));

        prefs.edit().putBoolean("force_enable_splash_screen", true).commit();
        changedSettings();
        assertTrue((Boolean) XposedModule.call(validate, new ActivityRecord(), null, APP, 0));
    }
}
