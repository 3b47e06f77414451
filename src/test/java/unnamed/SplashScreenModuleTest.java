package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TaskSnapshotHelperImpl;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;
import com.JaltaTix.xposedmodule.utils.sr.IconScanService;
import com.android.server.wm.ActivityRecord;
import com.android.wm.shell.startingsurface.SplashscreenContentDrawer;
import com.android.wm.shell.startingsurface.StartingSurfaceDrawer;
import com.android.wm.shell.startingsurface.StartingWindowInfo;

import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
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
            System.out.println("== SystemUI starts: module load, package load, Application.attach");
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
            printInstalledHookGroups();
        }
        // Settings are written after load; the module picks them up through its change listener.
        prefs.edit().clear().putBoolean("enable_log", true).putLong("enable_log_timestamp", System.currentTimeMillis()).commit();
    }

    /** Prints, for each hook group, the host members it hooked and how (the example's summary). */
    private static void printInstalledHookGroups() throws Exception {
        Map<String, List<String>> groups = new TreeMap<>();
        List<String> unresolved = new ArrayList<>();
        for (Field field : SystemUIHooker$Members.class.getDeclaredFields()) {
            if (field.getType() != HookRegistry.class) {
                continue;
            }
            HookRegistry registry = (HookRegistry) field.get(null);
            if (registry.executable == null) {
                unresolved.add(field.getName());
                continue;
            }
            String state = registry.hookHandle != null ? "hooked" : "bound to a setting, off";
            groups.computeIfAbsent("SystemUIHooker.Members", k -> new ArrayList<>()).add(field.getName() + " " + state);
            for (Object hook : registry.beforeHooks) {
                describe(groups, field.getName(), "before", (ConditionalAction) hook);
            }
            if (registry.replacement != null) {
                describe(groups, field.getName(), "replace", registry.replacement);
            }
            for (Object hook : registry.afterHooks) {
                describe(groups, field.getName(), "after", (ConditionalAction) hook);
            }
        }
        System.out.println("== hook groups installed:");
        groups.forEach((group, hooks) -> System.out.println("  " + group + ": " + String.join("; ", hooks)));
        System.out.println("  not on this host (other Android versions and ROMs): " + unresolved);
    }

    private static void describe(Map<String, List<String>> groups, String member, String how, ConditionalAction hook) throws Exception {
        Object action = hook.action;
        int kind = -1;
        for (Field field : action.getClass().getDeclaredFields()) {
            if (field.getType() == byte.class) {
                kind = field.getByte(action);
            }
        }
        String name = action.getClass().getSimpleName();
        String group = name.equals("HookAction") ? "SplashHooks"
                : name.equals("BackgroundColorHook") ? "ExtraHook (QueueNodeBase)"
                : name.equals("PageRecycler") || name.equals("ReturnTypeMatcher") || kind == 28 || kind == 29 ? "ToggleHooks (PageRecycler bodies)"
                : "IconHook";
        groups.computeIfAbsent(group, k -> new ArrayList<>()).add(member + " " + how + " " + name + " " + kind);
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

    private static void print(String line) {
        System.out.println("  -> " + line);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    @Test
    public void iconHookReplacesOrHidesTheIcon() throws Exception {
        System.out.println("== IconHook: host icon red; replace icon on, app's own icon blue; then hide for listed apps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIcon(new ComponentName(APP, APP + ".Main"), new ColorDrawable(Color.BLUE));
        prefs.edit().putBoolean("enable_replace_icon", true).commit();
        int replaced = iconColor(showSplash(1));
        print("icon " + hex(replaced));
        assertEquals(Color.BLUE, replaced);

        prefs.edit().putBoolean("enable_hide_splash_screen_icon", true)
                .putStringSet("hide_splash_screen_icon_list", Collections.singleton(APP)).commit();
        int hidden = iconColor(showSplash(2));
        print("icon " + hex(hidden));
        assertEquals(Color.TRANSPARENT, hidden);

        prefs.edit().putBoolean("enable_replace_icon", false).putStringSet("hide_splash_screen_icon_list", Collections.emptySet()).commit();
        int kept = iconColor(showSplash(3));
        print("icon " + hex(kept));
        assertEquals(Color.RED, kept);
    }

    @Test
    public void iconEnhancementTakesTheScannedIcon() throws Exception {
        System.out.println("== IconHook: the app scanned (its icon green); icon_enhance_level 0, then 1");
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo app = new PackageInfo();
        app.packageName = APP;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = APP;
        app.applicationInfo.icon = android.R.color.holo_green_dark;
        shadowOf(context.getPackageManager()).installPackage(app);
        ServiceController<IconScanService> scan = Robolectric.buildService(IconScanService.class).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 60_000; !shadowOf(scan.get()).isStoppedBySelf() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The scan ran in the app, which shares this JVM's statics with SystemUI here: SystemUI's
        // module reads its remote preferences again, as in its own process.
        module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam("com.android.systemui", false));
        prefs.edit().putInt("icon_enhance_level", 0).commit();
        int plain = iconColor(showSplash(1));
        prefs.edit().putInt("icon_enhance_level", 1).commit();
        Bitmap cached = ((BitmapDrawable) ((ImageView) showSplash(2).getChildAt(0)).getDrawable()).getBitmap();
        int enhanced = cached.getPixel(cached.getWidth() / 2, cached.getHeight() / 2);
        print("icon " + hex(plain) + ", enhanced " + hex(enhanced) + " (" + cached.getWidth() + " px, from the icon cache provider)");
        assertEquals(Color.RED, plain);
        assertEquals(context.getColor(android.R.color.holo_green_dark), enhanced);
    }

    @Test
    public void extraHookPaintsTheAppsBackgroundColour() throws Exception {
        System.out.println("== ExtraHook: window background white; then the app's own colour #FF00FF00; then the custom default #FF0000FF");
        int plain = backgroundColor(showSplash(1));
        print("background " + hex(plain));
        assertEquals(Color.WHITE, plain);

        prefs.edit().putStringSet("individual_bg_color_app_map", Collections.singleton(APP + "_#FF00FF00")).commit();
        int custom = backgroundColor(showSplash(2));
        print("background " + hex(custom));
        assertEquals(Color.GREEN, custom);

        prefs.edit().remove("individual_bg_color_app_map").putInt("color_source", 3).putString("light_default_color", "#FF0000FF").commit();
        int fallback = backgroundColor(showSplash(3));
        print("background " + hex(fallback));
        assertEquals(Color.BLUE, fallback);
    }

    @Test
    public void splashHooksKeepTheWindowForTheMinimumDuration() throws Exception {
        System.out.println("== SplashHooks: min_duration 5000 ms; then 0 with the app's own 3000 ms; then 0");
        java.lang.reflect.Method remove = StartingSurfaceDrawer.class.getDeclaredMethod("removeStartingWindow", StartingSurfaceDrawer.StartingWindowRemovalInfo.class);
        StartingSurfaceDrawer drawer = new StartingSurfaceDrawer();
        StartingSurfaceDrawer.StartingWindowRemovalInfo removal = new StartingSurfaceDrawer.StartingWindowRemovalInfo();
        prefs.edit().putInt("min_duration", 5000).commit();
        removal.taskId = 7;
        showSplash(7);
        XposedModule.call(remove, drawer, removal);
        print("removed at once: " + drawer.removedTaskIds);
        assertTrue(drawer.removedTaskIds.isEmpty());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        print("removed after 5 s: " + drawer.removedTaskIds);
        assertEquals(Collections.singletonList(7), drawer.removedTaskIds);

        prefs.edit().putInt("min_duration", 0).putStringSet("min_duration_config_map", Collections.singleton(APP + "_3000")).commit();
        removal.taskId = 8;
        showSplash(8);
        XposedModule.call(remove, drawer, removal);
        print("removed at once: " + drawer.removedTaskIds);
        assertEquals(Collections.singletonList(7), drawer.removedTaskIds);

        prefs.edit().remove("min_duration_config_map").commit();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        print("removed after 3 s: " + drawer.removedTaskIds);
        removal.taskId = 9;
        showSplash(9);
        XposedModule.call(remove, drawer, removal);
        print("removed at once: " + drawer.removedTaskIds);
        assertEquals(java.util.Arrays.asList(7, 8, 9), drawer.removedTaskIds);
    }

    private int windowTypeBuilt() throws Exception {
        SplashscreenContentDrawer drawer = new SplashscreenContentDrawer();
        StartingWindowInfo info = new StartingWindowInfo();
        info.targetActivityInfo = new ActivityInfo();
        info.targetActivityInfo.packageName = APP;
        XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("makeSplashScreenContentView", Context.class, StartingWindowInfo.class, int.class, Object.class),
                drawer, RuntimeEnvironment.getApplication(), info, 1, null);
        return drawer.suggestType;
    }

    @Test
    public void customScopeDecidesTheEmptySplash() throws Exception {
        System.out.println("== ToggleHooks (content view): replace_to_empty_splash_screen on; custom scope off, on, on with the app picked, then the list as apps left out");
        prefs.edit().putBoolean("replace_to_empty_splash_screen", true).commit();
        int off = windowTypeBuilt();
        prefs.edit().putBoolean("enable_custom_scope", true).commit();
        int on = windowTypeBuilt();
        prefs.edit().putStringSet("custom_scope_list", Collections.singleton(APP)).commit();
        int picked = windowTypeBuilt();
        prefs.edit().putBoolean("is_custom_scope_exception_mode", false).commit();
        int leftOut = windowTypeBuilt();
        print("window type asked 1, built: scope off " + off + ", on " + on + ", app picked " + picked + ", app left out " + leftOut);
        assertEquals(java.util.Arrays.asList(1, 1, 4, 1), java.util.Arrays.asList(off, on, picked, leftOut));
    }

    @Test
    public void toggleHooksBindTheMiuiHomeHookToItsSetting() throws Exception {
        System.out.println("== ToggleHooks (MIUI home): remove_bg_drawable on, then off");
        java.lang.reflect.Method isMiuiHome = TaskSnapshotHelperImpl.class.getDeclaredMethod("isMiuiHome");
        prefs.edit().putBoolean("remove_bg_drawable", true).commit();
        Object on = XposedModule.call(isMiuiHome, new TaskSnapshotHelperImpl());
        prefs.edit().putBoolean("remove_bg_drawable", false).commit();
        Object off = XposedModule.call(isMiuiHome, new TaskSnapshotHelperImpl());
        print("isMiuiHome() " + on + ", after switching off " + off);
        assertEquals(Boolean.FALSE, on);
        assertEquals(Boolean.TRUE, off);
    }

    @Test
    public void membersLeftOverAreHookedWhenTheyResolve() throws Exception {
        for (Field field : SystemUIHooker$Members.class.getDeclaredFields()) {
            if (field.getType() == HookRegistry.class) {
                HookRegistry registry = (HookRegistry) field.get(null);
                boolean bound = field.getName().startsWith("isMiuiHome");
                assertEquals(field.getName(), registry.executable != null && !bound, registry.hookHandle != null);
            }
        }
    }

    @Test
    public void systemServerForcesTheSplashScreen() throws Exception {
        System.out.println("== system_server: force_enable_splash_screen off, then on; force show for the listed app with Reduce on");
        module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam("system_server", true));
        module.onSystemServerStarting(new XposedModuleInterface.SystemServerStartingParam(getClass().getClassLoader()));
        java.lang.reflect.Method validate = ActivityRecord.class.getDeclaredMethod("validateStartingWindowTheme", ActivityRecord.class, String.class, int.class);
        ActivityRecord fromHome = new ActivityRecord();
        fromHome.fromSystemSurface = true;
        Object plain = XposedModule.call(validate, fromHome, null, APP, 0);
        prefs.edit().putBoolean("force_enable_splash_screen", true).commit();
        Object forced = XposedModule.call(validate, new ActivityRecord(), null, APP, 0);
        print("splash for " + APP + ": " + plain + ", forced " + forced);
        assertFalse((Boolean) plain);
        assertTrue((Boolean) forced);

        prefs.edit().putBoolean("force_enable_splash_screen", false).putBoolean("force_show_splash_screen", true)
                .putStringSet("force_show_splash_screen_list", Collections.singleton(APP)).commit();
        Object listed = XposedModule.call(validate, fromHome, null, APP, 0);
        Object other = XposedModule.call(validate, fromHome, null, "com.example.other", 0);
        Object inApp = XposedModule.call(validate, new ActivityRecord(), null, APP, 0);
        print("Reduce on, from home: " + APP + " " + listed + ", com.example.other " + other + "; " + APP + " from an app " + inApp);
        assertEquals(java.util.Arrays.asList(true, false, false), java.util.Arrays.asList(listed, other, inApp));
    }
}
