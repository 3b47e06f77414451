package unnamed;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The icon engine: MIUI's large-icon and themed-icon APIs, found by reflection through SystemUI's
 * class loader (each lazy member is null on a ROM without them), with per-package caches and
 * failure sets, the launcher's own icon as the plain fallback, and the icons the settings app's
 * scan enhanced, read through its icon cache provider.
 */
public final class ContextHolder {
    private static final String LARGE_ICONS = "com.miui.launcher.utils.LauncherIconSizeProvider";
    private static final String ICON_CUSTOMIZER = "miui.content.res.IconCustomizer";
    private static final String ICON_MANAGER = "com.miui.home.launcher.graphics.drawable.IconManager";

    public final Context appContext;
    public final ConcurrentHashMap largeIconCache = new ConcurrentHashMap();
    public final ConcurrentHashMap.KeySetView largeIconFailures = ConcurrentHashMap.newKeySet();
    public final ConcurrentHashMap iconSizeCache = new ConcurrentHashMap();
    public final ConcurrentHashMap.KeySetView iconSizeFailures = ConcurrentHashMap.newKeySet();
    public final Set loggedMisses = ConcurrentHashMap.newKeySet();
    public final SynchronizedLazy hasLargeIconMethod = new SynchronizedLazy(() -> reflectMethod(LARGE_ICONS, "hasLargeIcon"));
    public final SynchronizedLazy getLargeIconMethod = new SynchronizedLazy(() -> reflectMethod(LARGE_ICONS, "getLargeIconDrawable"));
    public final SynchronizedLazy iconsConfigsMethod = new SynchronizedLazy(() -> reflectMethod(LARGE_ICONS, "getInstance"));
    /** UserHandle.CURRENT. */
    public final SynchronizedLazy userHandle = new SynchronizedLazy(new HookDispatchTask((byte) 18));
    public final SynchronizedLazy iconCustomizerMethod = new SynchronizedLazy(() -> method(ICON_CUSTOMIZER, "getCustomizedIcon"));
    public final SynchronizedLazy loadAppIconMethod = new SynchronizedLazy(() -> method(ICON_MANAGER, "loadAppIcon"));
    public final SynchronizedLazy loadAppIconTarget = new SynchronizedLazy(() -> {
        Method getInstance = method(ICON_MANAGER, "getInstance");
        try {
            return getInstance != null ? getInstance.invoke(null) : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    });
    /** True when the ROM themes app icons (either themed-icon path is there). */
    public final SynchronizedLazy themed = new SynchronizedLazy(() -> loadAppIconMethod.getValue() != null || iconCustomizerMethod.getValue() != null);

    public ContextHolder(Context appContext) {
        this.appContext = appContext;
    }

    public final Context getContext() {
        return appContext;
    }

    /** Fails when SystemUI's Application has not been captured yet. */
    public final void ensureAvailable() {
        if (appContext == null) {
            throw new IllegalStateException("icon engine used before SystemUI's Application was captured");
        }
    }

    /** Resolves the reflective members now, so a failure surfaces at the caller's catch. */
    public final void ensureReflection() {
        ensureAvailable();
        hasLargeIconMethod.getValue();
        getLargeIconMethod.getValue();
        iconsConfigsMethod.getValue();
    }

    /** Logs, once per package and source, which themed-icon path gave the icon. */
    public final void logIconSource(String packageName, String source) {
        if (loggedMisses.add(packageName + "|" + source)) {
            SettingsHub.logMessage(Log.INFO, "JaltaTix", "getFancyIconDrawable: " + packageName + " from " + source, null);
        }
    }

    /** The launcher's icon of the package's first launcher activity for userId, or null. */
    public final Drawable loadLauncherIcon(String packageName, int userId) {
        try {
            LauncherApps launcherApps = appContext.getSystemService(LauncherApps.class);
            UserHandle user = (UserHandle) ((Method) new HookDispatchTask((byte) 17).invoke()).invoke(null, userId);
            List<LauncherActivityInfo> activities = launcherApps.getActivityList(packageName, user);
            return activities.isEmpty() ? null : activities.get(0).getIcon(0);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The package's icon from the scan's cache (GlassUtils.iconUri) at size px, or null when it was not scanned. */
    public final Drawable loadCachedIcon(String packageName, int size) {
        try (InputStream in = appContext.getContentResolver().openInputStream(GlassUtils.iconUri(packageName, size))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(appContext.getResources(), bitmap) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String className, String name) {
        try {
            for (Method method : Class.forName(className, false, ModuleHolder.getClassLoader()).getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static ReflectMethod reflectMethod(String className, String name) {
        Method method = method(className, name);
        return method != null ? new ReflectMethod(method) : null;
    }
}
