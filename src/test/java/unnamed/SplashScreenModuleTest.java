/*
 * Runs the module end to end under Robolectric. setUp starts system_server, SystemUI and one app
 * through StandInFramework, which loads SplashScreenModule only where it is in scope. It then
 * calls SystemUI's Application.attach so the module's hooks get installed, and keeps the
 * framework's remote preferences in a static field. Each test writes settings, either straight
 * into those preferences or by clicking through the app's settings screens and waiting for the
 * values to arrive. It then calls hooked host methods through XposedModule.call and checks the
 * splash, icon, background, window type or removal timing that results. That process-wide state is
 * set up once and shared, and every test starts by clearing the preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TaskSnapshotHelperImpl;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.window.SplashScreenView;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;
import com.JaltaTix.xposedmodule.ui.nativeview.BasicActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.BackgroundActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.BottomActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.CustomScopeActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.ForceSplashActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.HideIconActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.IconActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.IgnoreAppIconActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.RemoveBrandingActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.ScopeActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver;
import com.JaltaTix.xposedmodule.utils.sr.IconScanService;
import com.android.server.wm.ActivityRecord;
import com.android.wm.shell.startingsurface.SplashscreenContentDrawer;
import com.android.wm.shell.startingsurface.StartingSurfaceDrawer;
import com.android.wm.shell.startingsurface.StartingWindowInfo;

import io.github.libxposed.api.StandInFramework;
import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;
import io.github.libxposed.service.StandInXposedService;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Loads the module through the stand-in framework and calls hooked host methods through it. */
@RunWith(SplashScreenModuleTest.StandInRunner.class)
public class SplashScreenModuleTest {
    /** android-all holds the real system_server ActivityRecord; the stand-in in stubs/ must win over it. */
    public static class StandInRunner extends RobolectricTestRunner {
        /**
         * Passes the test class to Robolectric unchanged; only the class-loader configuration
         * differs.
         */
        public StandInRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // doNotAcquireClass keeps Robolectric's sandbox loader from loading ActivityRecord
            // itself, so the class comes from the parent loader and the test's own class path.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("com.android.server.wm.ActivityRecord").build();
        }
    }

    /**
     * The app the settings target; it is outside the module's scope, so nothing is loaded into its
     * process.
     */
    private static final String APP = "com.example.my_app";
    /**
     * A second installed app, used to show that per-app settings leave it alone.
     */
    private static final String OTHER = "com.example.other";
    /** StartingWindowInfo's splash styles: with the icon, and a solid colour. */
    private static final int ICON_STYLE = 1;
    private static final int SOLID_COLOR_STYLE = 3;
    // Loaded once: the host's hooks and the module's statics live as long as the process.
    private static SharedPreferences prefs;
    /**
     * Modules the framework loaded, keyed by process name; the TreeMap keeps the key order stable.
     */
    private static final Map<String, List<XposedModule>> loaded = new TreeMap<>();

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the processes; later tests take a non-null prefs as the sign
        // that this was done.
        if (prefs == null) {
            Context framework = RuntimeEnvironment.getApplication();
            System.out.println("== the framework starts system_server, SystemUI and an app; it loads java_init.list's entry where scope.list names the process");
            for (String process : new String[] {"system", "com.android.systemui", APP}) {
                // Each process gets this test's class loader, so the module's statics are the ones
                // the tests read.
                loaded.put(process, StandInFramework.startProcess(framework, process, getClass().getClassLoader()));
                print(process + ": " + (loaded.get(process).isEmpty() ? "not in scope, nothing loaded" : "loaded " + loaded.get(process).get(0).getClass().getName()));
            }
            System.out.println("== SystemUI's Application.attach");
            // The override makes the module see this Application as SystemUI's.
            Application systemUI = new Application() {
                @Override
                public String getPackageName() {
                    return "com.android.systemui";
                }
            };
            Context base = RuntimeEnvironment.getApplication().getBaseContext();
            // Calling attach through XposedModule.call runs any hooks placed on it, and the
            // SystemUI hook groups are printed straight after.
            XposedModule.call(Application.class.getDeclaredMethod("attach", Context.class), systemUI, base);
            printInstalledHookGroups();
            // The same group the module reads, so writes made by the tests reach its change
            // listener.
            prefs = StandInFramework.remotePreferences(framework, "config");
        }
        // Settings are written after load; the module picks them up through its change listener.
        prefs.edit().clear().putBoolean("enable_log", true).putLong("enable_log_timestamp", System.currentTimeMillis()).commit();
    }

    @Test
    public void theFrameworkLoadsTheDeclaredEntryIntoItsScopeOnly() {
        assertEquals(SplashScreenModule.class, loaded.get("system").get(0).getClass());
        assertEquals(SplashScreenModule.class, loaded.get("com.android.systemui").get(0).getClass());
        // The app is outside the scope, so its list of loaded modules is empty.
        assertTrue(loaded.get(APP).isEmpty());
    }

    /** Prints, for each hook group, the host members it hooked and how (the example's summary). */
    private static void printInstalledHookGroups() throws Exception {
        // Groups are sorted by name so the printout is stable.
        Map<String, List<String>> groups = new TreeMap<>();
        List<String> unresolved = new ArrayList<>();
        for (Field field : SystemUIHooker$Members.class.getDeclaredFields()) {
            // Only the HookRegistry statics describe host members.
            if (field.getType() != HookRegistry.class) {
                continue;
            }
            HookRegistry registry = (HookRegistry) field.get(null);
            // No executable means the member did not resolve on this host; such fields are listed
            // and skipped.
            if (registry.executable == null) {
                unresolved.add(field.getName());
                continue;
            }
            // A resolved member without a hook handle is waiting on its setting.
            String state = registry.hookHandle != null ? "hooked" : "bound to a setting, off";
            groups.computeIfAbsent("SystemUIHooker.Members", k -> new ArrayList<>()).add(field.getName() + " " + state);
            // Each registry's hooks are listed in the order they run: before, replacement, after.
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
        // The kind is read from the action's byte field. When there are several, the last one
        // found wins, and -1 stays when there is none.
        for (Field field : action.getClass().getDeclaredFields()) {
            if (field.getType() == byte.class) {
                kind = field.getByte(action);
            }
        }
        String name = action.getClass().getSimpleName();
        // The action's class name, and for two kinds its byte value, pick the group the action is
        // printed under.
        String group = name.equals("HookAction") ? "SplashHooks"
                : name.equals("BackgroundColorHook") ? "ExtraHook (QueueNodeBase)"
                : name.equals("PageRecycler") || name.equals("ReturnTypeMatcher") || kind == 28 || kind == 29 ? "ToggleHooks (PageRecycler bodies)"
                : "IconHook";
        groups.computeIfAbsent(group, k -> new ArrayList<>()).add(member + " " + how + " " + name + " " + kind);
    }

    private SplashScreenView showSplash(int taskId) throws Exception {
        // The splash of APP in the icon style, built on a fresh drawer with no theme icon set.
        return showSplash(new SplashscreenContentDrawer(), APP, taskId, ICON_STYLE);
    }

    /** The splash SystemUI makes for packageName when the style suggested is suggestType. */
    private static SplashScreenView showSplash(SplashscreenContentDrawer drawer, String packageName, int taskId, int suggestType) throws Exception {
        StartingWindowInfo info = new StartingWindowInfo();
        info.targetActivityInfo = new ActivityInfo();
        info.targetActivityInfo.packageName = packageName;
        info.targetActivityInfo.name = packageName + ".Main";
        info.targetActivityInfo.exported = true;
        // Each call gets its own task id, so the splashes and removals of different calls are not
        // mixed up.
        info.taskInfo.taskId = taskId;
        // The call goes through the hooks, so the returned view is the one the module has already
        // changed; the last argument is left null.
        return (SplashScreenView) XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("makeSplashScreenContentView", Context.class, StartingWindowInfo.class, int.class, Object.class),
                drawer, RuntimeEnvironment.getApplication(), info, suggestType, null);
    }

    /** The splash of an app whose theme sets a green splash icon and a yellow branding image. */
    private static SplashScreenView showThemedSplash(String packageName, int taskId, int suggestType) throws Exception {
        SplashscreenContentDrawer drawer = new SplashscreenContentDrawer();
        // Green and yellow let the checks tell the theme's icon apart from the red one of the
        // default style, and see whether branding survived.
        drawer.appTheme.mSplashScreenIcon = new ColorDrawable(Color.GREEN);
        drawer.appTheme.mBrandingImage = new ColorDrawable(Color.YELLOW);
        SplashScreenView splash = showSplash(drawer, packageName, taskId, suggestType);
        print(packageName + (suggestType == SOLID_COLOR_STYLE ? ", solid colour style asked" : "") + ": icon " + hex(iconColor(splash))
                + (hasBranding(splash) ? ", branding image" : ", no branding image"));
        return splash;
    }

    /** Whether system_server shows a splash when the app starts in a new task, its process not running. */
    private static boolean splashShown(String packageName) throws Exception {
        ActivityRecord record = new ActivityRecord();
        record.packageName = packageName;
        record.theme = 1;
        XposedModule.call(ActivityRecord.class.getDeclaredMethod("showStartingWindow", ActivityRecord.class, boolean.class, boolean.class, boolean.class, boolean.class, ActivityRecord.class),
                record, null, true, false, false, true, null);
        // splashScreenShown is set by the hooked call itself.
        print("system_server, splash for " + packageName + ": " + record.splashScreenShown);
        return record.splashScreenShown;
    }

    private static void flipSwitch(Class<? extends Activity> screen, int title) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // A single click toggles the switch on the row with that title.
        ScreenDriver.row(activity, title).performClick();
        activity.finish();
    }

    private static void pickApp(Class<? extends Activity> screen, String packageName) throws Exception {
        Activity picker = Robolectric.buildActivity(screen).setup().get();
        ScreenDriver.appRow(picker, packageName).performClick();
        // Saving stores the picked app in the screen's list.
        picker.findViewById(R.id.native_save).performClick();
        picker.finish();
    }

    /** Picks choice in the dialog of screen's row title. */
    private static void choose(Class<? extends Activity> screen, int title, int choice) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ScreenDriver.row(activity, title).performClick();
        // The choice row is found in the open dialog by its label text.
        ScreenDriver.find(ScreenDriver.dialogView(), TitleSummaryRow.class, activity.getString(choice)).performClick();
        activity.finish();
    }

    /** Waits until the settings the screens wrote have reached the framework's store. */
    private static void awaitSettings(java.util.function.Predicate<SharedPreferences> written) throws Exception {
        // Polls the store until the predicate holds and fails the test if it never does. Idling
        // the main looper afterwards lets the module's change callbacks run before the hooks are
        // called.
        assertTrue(ScreenDriver.idleUntil(() -> written.test(prefs)));
        ShadowLooper.idleMainLooper();
    }

    /** The app as a user starts it: the framework's service bound, both apps installed. */
    private static void openTheApp() {
        // Binding the service lets the screens write to the framework's store.
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        ScreenDriver.installApp(APP, "Example");
        ScreenDriver.installApp(OTHER, "Other");
    }

    @Test
    public void settingsSetOnTheAppsScreensReachTheModule() throws Exception {
        System.out.println("== before: both apps' themes set a green icon and a branding image");
        // Before any setting, system_server shows a splash for APP.
        assertTrue(splashShown(APP));
        SplashScreenView app = showThemedSplash(APP, 20, ICON_STYLE);
        SplashScreenView other = showThemedSplash(OTHER, 21, ICON_STYLE);
        assertEquals(Color.GREEN, iconColor(app));
        assertTrue(hasBranding(app));
        assertEquals(Color.GREEN, iconColor(other));
        // The solid colour style shows no icon, so iconColor gives transparent.
        assertEquals(Color.TRANSPARENT, iconColor(showThemedSplash(APP, 24, SOLID_COLOR_STYLE)));

        System.out.println("== the app's screens, service bound: Basic: Disable splash screen; Icon: Default style for " + APP
                + ", Hide splash screen icon for " + OTHER + "; Bottom: Remove branding image for " + APP);
        // The same steps as openTheApp.
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        ScreenDriver.installApp(APP, "Example");
        ScreenDriver.installApp(OTHER, "Other");
        flipSwitch(BasicActivity.class, R.string.disable_splash_screen);
        flipSwitch(IconActivity.class, R.string.default_style);
        pickApp(IgnoreAppIconActivity.class, APP);
        flipSwitch(IconActivity.class, R.string.hide_splash_screen_icon);
        pickApp(HideIconActivity.class, OTHER);
        flipSwitch(BottomActivity.class, R.string.remove_branding_image);
        pickApp(RemoveBrandingActivity.class, APP);
        // All four settings must arrive before the splash is shown again.
        assertTrue(ScreenDriver.idleUntil(() -> prefs.getBoolean("disable_splash_screen", false)
                && prefs.getStringSet("default_style_list", Collections.emptySet()).contains(APP)
                && prefs.getStringSet("hide_splash_screen_icon_list", Collections.emptySet()).contains(OTHER)
                && prefs.getStringSet("remove_branding_image_list", Collections.emptySet()).contains(APP)));
        ShadowLooper.idleMainLooper();

        System.out.println("== after: no splash; " + APP + " in the default style (the activity's own red icon, also when the solid colour style is asked), without branding; " + OTHER + " without icon");
        // Disable splash screen stops system_server from showing a splash.
        assertFalse(splashShown(APP));
        app = showThemedSplash(APP, 22, ICON_STYLE);
        other = showThemedSplash(OTHER, 23, ICON_STYLE);
        // Default style for APP swaps the theme's green for red and drops the branding, while
        // OTHER loses only its icon.
        assertEquals(Color.RED, iconColor(app));
        assertFalse(hasBranding(app));
        assertEquals(Color.TRANSPARENT, iconColor(other));
        assertTrue(hasBranding(other));
        // The default style holds even when the solid colour style is asked for.
        assertEquals(Color.RED, iconColor(showThemedSplash(APP, 25, SOLID_COLOR_STYLE)));
    }

    @Test
    public void exceptionModeOnTheHideIconListHidesEveryIconButTheChosenApps() throws Exception {
        System.out.println("== Icon screen: Hide splash screen icon for " + APP + ", then its list's Exception mode on");
        openTheApp();
        flipSwitch(IconActivity.class, R.string.hide_splash_screen_icon);
        pickApp(HideIconActivity.class, APP);
        Activity list = Robolectric.buildActivity(HideIconActivity.class).setup().get();
        TitleSummaryRow mode = ScreenDriver.row(list, R.string.exception_mode);
        // The two mode summaries differ only in the word passed into the format string.
        String notChosen = list.getString(R.string.exception_mode_message, list.getString(R.string.not_chosen));
        assertEquals(list.getString(R.string.exception_mode_message, list.getString(R.string.chosen)), mode.getSummaryView().getText().toString());
        mode.performClick();
        // One click turns exception mode on.
        assertEquals(notChosen, mode.getSummaryView().getText().toString());
        list.finish();
        Activity reopened = Robolectric.buildActivity(HideIconActivity.class).setup().get();
        // A freshly opened screen shows the stored mode, so the mode was saved and not just
        // displayed.
        assertEquals(notChosen, ScreenDriver.row(reopened, R.string.exception_mode).getSummaryView().getText().toString());
        awaitSettings(p -> p.getBoolean("is_hide_splash_screen_icon_exception_mode", false)
                && p.getStringSet("hide_splash_screen_icon_list", Collections.emptySet()).contains(APP));

        // In exception mode the listed APP keeps its green icon, and the unlisted OTHER loses its
        // icon.
        assertEquals(Color.GREEN, iconColor(showThemedSplash(APP, 30, ICON_STYLE)));
        assertEquals(Color.TRANSPARENT, iconColor(showThemedSplash(OTHER, 31, ICON_STYLE)));
    }

    /** The splash icon's colour (its centre pixel); transparent when the splash shows no icon. */
    private static int iconColor(SplashScreenView splash) {
        ImageView icon = (ImageView) splash.getIconView();
        // No icon view means the splash shows no icon.
        if (icon == null) {
            return Color.TRANSPARENT;
        }
        if (icon.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
            // Samples the centre pixel of a bitmap icon.
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        // A drawable that is neither a BitmapDrawable nor a ColorDrawable makes this cast throw.
        return ((ColorDrawable) icon.getDrawable()).getColor();
    }

    private static boolean hasBranding(SplashScreenView splash) {
        // Branding counts only when its view is visible.
        return splash.getBrandingView().getVisibility() == View.VISIBLE;
    }

    private static int backgroundColor(SplashScreenView splash) {
        // The background must be a ColorDrawable, or this cast throws.
        return ((ColorDrawable) splash.getBackground()).getColor();
    }

    private static void print(String line) {
        System.out.println("  -> " + line);
    }

    private static String hex(int color) {
        // Prints eight hex digits in ARGB order; for example, Color.RED prints as #FFFF0000.
        return String.format("#%08X", color);
    }

    @Test
    public void iconHookReplacesOrHidesTheIcon() throws Exception {
        System.out.println("== IconHook: host icon red; replace icon on, app's own icon blue; then hide for listed apps");
        // Registers a blue icon for APP's main activity, the icon that replacement picks up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIcon(new ComponentName(APP, APP + ".Main"), new ColorDrawable(Color.BLUE));
        // Direct writes with commit() skip the screens, and the module sees them through its
        // listener.
        prefs.edit().putBoolean("enable_replace_icon", true).commit();
        int replaced = iconColor(showSplash(1));
        print("icon " + hex(replaced));
        assertEquals(Color.BLUE, replaced);

        prefs.edit().putBoolean("enable_hide_splash_screen_icon", true)
                .putStringSet("hide_splash_screen_icon_list", Collections.singleton(APP)).commit();
        // With both switches on, hiding wins over replacing for a listed app.
        int hidden = iconColor(showSplash(2));
        print("icon " + hex(hidden));
        assertEquals(Color.TRANSPARENT, hidden);

        // The hide switch stays on with an empty list, so nothing is hidden, and with replacement
        // off the host's red icon returns.
        prefs.edit().putBoolean("enable_replace_icon", false).putStringSet("hide_splash_screen_icon_list", Collections.emptySet()).commit();
        int kept = iconColor(showSplash(3));
        print("icon " + hex(kept));
        assertEquals(Color.RED, kept);
    }

    @Test
    public void iconEnhancementTakesTheScannedIcon() throws Exception {
        System.out.println("== Icon screen: Scan app icons (" + APP + "'s own icon green); Icon enhancement Off, then Standard");
        Application context = RuntimeEnvironment.getApplication();
        StandInXposedService.bind(context);
        PackageInfo app = new PackageInfo();
        app.packageName = APP;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = APP;
        // A colour resource is used as APP's icon, so the scan yields a known green.
        app.applicationInfo.icon = android.R.color.holo_green_dark;
        shadowOf(context.getPackageManager()).installPackage(app);
        Activity screen = Robolectric.buildActivity(IconActivity.class).setup().get();
        ScreenDriver.row(screen, R.string.sr_factory).performClick();
        // The scan row asks for permissions; they are granted here and the result is delivered by
        // hand with request code 403.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(context).grantPermissions(asked);
        screen.onRequestPermissionsResult(403, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // The service the screen started is built from its intent and run once, and idleUntil
        // waits for it to stop itself.
        ShadowService scan = shadowOf(Robolectric.buildService(IconScanService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1).get());
        assertTrue(ScreenDriver.idleUntil(scan::isStoppedBySelf));
        screen.finish();
        // The scan ran in the app, which shares this JVM's statics with SystemUI here: SystemUI's
        // module reads its remote preferences again, as in its own process.
        loaded.get("com.android.systemui").get(0).onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam("com.android.systemui", false));

        choose(IconActivity.class, R.string.icon_enhance, R.string.icon_enhance_off);
        // The default of 1 keeps the predicate false until 0 is written.
        awaitSettings(p -> p.getInt("icon_enhance_level", 1) == 0);
        int plain = iconColor(showSplash(1));
        choose(IconActivity.class, R.string.icon_enhance, R.string.icon_enhance_standard);
        // Here the default is 0, so only a written 1 passes.
        awaitSettings(p -> p.getInt("icon_enhance_level", 0) == 1);
        int enhanced = iconColor(showSplash(2));
        print("icon: enhancement off " + hex(plain) + ", on " + hex(enhanced) + " (from the icon cache provider)");
        // With enhancement off the host icon stays red; with it on, the scanned green is used.
        assertEquals(Color.RED, plain);
        assertEquals(context.getColor(android.R.color.holo_green_dark), enhanced);
    }

    @Test
    public void extraHookPaintsTheAppsBackgroundColour() throws Exception {
        System.out.println("== ExtraHook: window background white; then the app's own colour #FF00FF00; then the custom default #FF0000FF");
        // With no settings, the window background stays white.
        int plain = backgroundColor(showSplash(1));
        print("background " + hex(plain));
        assertEquals(Color.WHITE, plain);

        // Each entry has the form "package_#AARRGGBB", and APP's entry gives green.
        prefs.edit().putStringSet("individual_bg_color_app_map", Collections.singleton(APP + "_#FF00FF00")).commit();
        int custom = backgroundColor(showSplash(2));
        print("background " + hex(custom));
        assertEquals(Color.GREEN, custom);

        // With no per-app entry, colour source 3 takes "light_default_color".
        prefs.edit().remove("individual_bg_color_app_map").putInt("color_source", 3).putString("light_default_color", "#FF0000FF").commit();
        int fallback = backgroundColor(showSplash(3));
        print("background " + hex(fallback));
        assertEquals(Color.BLUE, fallback);
    }

    @Test
    public void backgroundTakesTheIconsOrTheSystemColour() throws Exception {
        System.out.println("== Background screen: Background colour From the icon (host icon red), then System colours");
        openTheApp();
        choose(BackgroundActivity.class, R.string.change_bg_color, R.string.bg_color_from_icon);
        awaitSettings(p -> p.getInt("color_source", 0) == 1);
        int fromIcon = backgroundColor(showSplash(1));
        choose(BackgroundActivity.class, R.string.change_bg_color, R.string.bg_color_system);
        awaitSettings(p -> p.getInt("color_source", 0) == 2);
        int system = backgroundColor(showSplash(2));
        print("background from the icon " + hex(fromIcon) + ", system colours " + hex(system));
        float[] hsv = new float[3];
        Color.colorToHSV(fromIcon, hsv);
        // The colour comes from the red icon: hue 0 with some saturation, and not white.
        assertTrue(hex(fromIcon), fromIcon != Color.WHITE && hsv[0] == 0f && hsv[1] > 0f);
        // The system choice uses the platform colour system_accent1_100.
        assertEquals(RuntimeEnvironment.getApplication().getColor(android.R.color.system_accent1_100), system);
    }

    @Test
    public void splashHooksKeepTheWindowForTheMinimumDuration() throws Exception {
        System.out.println("== SplashHooks: min_duration 5000 ms; then 0 with the app's own 3000 ms; then 0");
        // The method is looked up once and called through the hooks for each removal.
        java.lang.reflect.Method remove = StartingSurfaceDrawer.class.getDeclaredMethod("removeStartingWindow", StartingSurfaceDrawer.StartingWindowRemovalInfo.class);
        StartingSurfaceDrawer drawer = new StartingSurfaceDrawer();
        StartingSurfaceDrawer.StartingWindowRemovalInfo removal = new StartingSurfaceDrawer.StartingWindowRemovalInfo();
        prefs.edit().putInt("min_duration", 5000).commit();
        removal.taskId = 7;
        showSplash(7);
        XposedModule.call(remove, drawer, removal);
        print("removed at once: " + drawer.removedTaskIds);
        // With min_duration at 5000, the removal is held back.
        assertTrue(drawer.removedTaskIds.isEmpty());
        // Advancing the looper clock by 5 seconds lets the delayed removal of task 7 run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        print("removed after 5 s: " + drawer.removedTaskIds);
        assertEquals(Collections.singletonList(7), drawer.removedTaskIds);

        // The global value is 0, but APP's own entry, in the form "package_ms", asks for 3000.
        prefs.edit().putInt("min_duration", 0).putStringSet("min_duration_config_map", Collections.singleton(APP + "_3000")).commit();
        removal.taskId = 8;
        showSplash(8);
        XposedModule.call(remove, drawer, removal);
        print("removed at once: " + drawer.removedTaskIds);
        // Task 8 waits for APP's 3000 ms, so only 7 has been removed.
        assertEquals(Collections.singletonList(7), drawer.removedTaskIds);

        prefs.edit().remove("min_duration_config_map").commit();
        // After 3 seconds task 8 is removed. With the map gone and the global value at 0, task 9
        // goes at once, giving 7, 8, 9.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        print("removed after 3 s: " + drawer.removedTaskIds);
        removal.taskId = 9;
        showSplash(9);
        XposedModule.call(remove, drawer, removal);
        print("removed at once: " + drawer.removedTaskIds);
        assertEquals(java.util.Arrays.asList(7, 8, 9), drawer.removedTaskIds);
    }

    /** The window type SystemUI builds for packageName's splash, asked in the icon style. */
    private static int windowTypeBuilt(String packageName) throws Exception {
        SplashscreenContentDrawer drawer = new SplashscreenContentDrawer();
        showSplash(drawer, packageName, 30, ICON_STYLE);
        // suggestType holds the type after the hooks ran, which may differ from the style asked
        // for.
        return drawer.suggestType;
    }

    @Test
    public void customScopeDecidesTheEmptySplash() throws Exception {
        System.out.println("== Scope screen: Replace with empty splash screen on; then Custom scope on with " + APP + " picked");
        openTheApp();
        flipSwitch(ScopeActivity.class, R.string.replace_to_empty_splash_screen);
        awaitSettings(p -> p.getBoolean("replace_to_empty_splash_screen", false));
        // With only the replace switch on, APP's type stays 1.
        int off = windowTypeBuilt(APP);
        flipSwitch(ScopeActivity.class, R.string.custom_scope);
        pickApp(CustomScopeActivity.class, APP);
        awaitSettings(p -> p.getBoolean("enable_custom_scope", false) && p.getStringSet("custom_scope_list", Collections.emptySet()).contains(APP));
        int picked = windowTypeBuilt(APP);
        int other = windowTypeBuilt(OTHER);
        print("window type asked 1, built: custom scope off " + off + "; on: " + APP + " " + picked + ", " + OTHER + " " + other);
        // Custom scope with APP picked changes only APP's type, to 4, while OTHER keeps 1.
        assertEquals(java.util.Arrays.asList(1, 4, 1), java.util.Arrays.asList(off, picked, other));
    }

    @Test
    public void toggleHooksBindTheMiuiHomeHookToItsSetting() throws Exception {
        System.out.println("== ToggleHooks (MIUI home): remove_bg_drawable on, then off");
        java.lang.reflect.Method isMiuiHome = TaskSnapshotHelperImpl.class.getDeclaredMethod("isMiuiHome");
        // With remove_bg_drawable on, isMiuiHome returns false; with it off, it returns true.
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
                // Members whose names start with isMiuiHome are bound to a setting that setUp
                // clears, so they stay unhooked.
                boolean bound = field.getName().startsWith("isMiuiHome");
                // Every other member that resolved must have a hook handle, and every unresolved
                // member must have none.
                assertEquals(field.getName(), registry.executable != null && !bound, registry.hookHandle != null);
            }
        }
    }

    @Test
    public void systemServerForcesTheSplashScreen() throws Exception {
        System.out.println("== system_server: force_enable_splash_screen off, then on; force show for the listed app with Reduce on");
        java.lang.reflect.Method validate = ActivityRecord.class.getDeclaredMethod("validateStartingWindowTheme", ActivityRecord.class, String.class, int.class);
        ActivityRecord fromHome = new ActivityRecord();
        // A record started from the system surface.
        fromHome.fromSystemSurface = true;
        // With no setting, no splash is shown.
        Object plain = XposedModule.call(validate, fromHome, null, APP, 0);
        prefs.edit().putBoolean("force_enable_splash_screen", true).commit();
        // force_enable_splash_screen gives a splash even to a record not started from the system
        // surface.
        Object forced = XposedModule.call(validate, new ActivityRecord(), null, APP, 0);
        print("splash for " + APP + ": " + plain + ", forced " + forced);
        assertFalse((Boolean) plain);
        assertTrue((Boolean) forced);

        // Turned off again, so only the Basic screen's settings act below.
        prefs.edit().putBoolean("force_enable_splash_screen", false).commit();
        System.out.println("== Basic screen: Force show splash screen on, " + APP + " picked; Reduce splash screen on (its default)");
        openTheApp();
        flipSwitch(BasicActivity.class, R.string.force_show_splash_screen);
        pickApp(ForceSplashActivity.class, APP);
        awaitSettings(p -> p.getBoolean("force_show_splash_screen", false) && p.getStringSet("force_show_splash_screen_list", Collections.emptySet()).contains(APP));
        Object listed = XposedModule.call(validate, fromHome, null, APP, 0);
        Object other = XposedModule.call(validate, fromHome, null, OTHER, 0);
        Object inApp = XposedModule.call(validate, new ActivityRecord(), null, APP, 0);
        print("from home: " + APP + " " + listed + ", " + OTHER + " " + other + "; " + APP + " from an app " + inApp);
        // Only the listed app started from the system surface is forced; OTHER, and APP started
        // from another app, are not.
        assertEquals(java.util.Arrays.asList(true, false, false), java.util.Arrays.asList(listed, other, inApp));
    }
}
