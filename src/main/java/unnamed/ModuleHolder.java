/*
 * Holds global state for an Xposed module: the module, class loader, application context and user
 * id. It also runs hook installation. init opens a ResolverSession with the class loader, cache
 * dir and APK path, installs hooks, and closes the session on both success and failure.
 * installHooks installs seven fixed hooks, then every not-yet-installed HookRegistry found in
 * SystemUIHooker$Members fields, logging each failure and continuing, and ends by logging a
 * summary with detected ROM markers and resolution counts. getClassLoader and getModule fail when
 * their field is unset, so module and classLoader must be assigned before init.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import io.github.libxposed.api.XposedModule;

import kotlin.text.StringsKt;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ModuleHolder {
    public static SplashScreenModule module;

    public static ClassLoader classLoader;
    public static volatile Application appContext;
    // Android user id derived from the process uid.
    public static final int userId = android.os.Process.myUid() / 100000;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static ClassLoader getClassLoader() {
        ClassLoader classLoader = ModuleHolder.classLoader;
        if (classLoader != null) {
            return classLoader;
        }
        ObjectUtils.throwUninitialized("classLoader");
        throw null;
    }

    public static XposedModule getModule() {
        SplashScreenModule splashScreenModule = module;
        if (splashScreenModule != null) {
            return splashScreenModule;
        }
        ObjectUtils.throwUninitialized("module");
        throw null;
    }

    public static void init() {
        ClassLoader loader = getClassLoader();
        Context context = appContext;
        String sourceDir = null;
        // Before an application context exists, both cacheDir and sourceDir stay null and the
        // session still begins with them.
        File cacheDir = context != null ? context.getCacheDir() : null;
        Context infoContext = appContext;
        if (infoContext != null) {
            ApplicationInfo applicationInfo = infoContext.getApplicationInfo();
            if (applicationInfo != null) {
                sourceDir = applicationInfo.sourceDir;
            }
        }
        ResolverSession.begin(loader, cacheDir, sourceDir);
        try {
            installHooks();
        } catch (Throwable th) {
            ResolverSession.end();
            throw th;
        }
        ResolverSession.end();
    }

    public static void installHooks() {
        try {
            ConcurrentHashMap settingsCache = SettingsCache.cache;

            // Installed in this order, each independently: a hook that throws does not stop the
            // ones after it.
            BaseDialog[] hooks = {
                    SplashHooks.INSTANCE, ToggleHooks.SPLASH_CONTENT_VIEW, IconHook.INSTANCE,
                    ToggleHooks.SPLASH_VIEW_BUILDER, ExtraHook.INSTANCE, ToggleHooks.MIUI_HOME, ToggleHooks.OPLUS_STARTING_WINDOW
            };
            for (int i = 0; i < 7; i++) {
                BaseDialog hook = hooks[i];
                Object result;
                try {
                    hook.install();
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    // The throwable is wrapped as a failure result so that exceptionOrNull
                    // recovers it and the error can be logged.
                    result = CoreUtils.wrapThrowable(e);
                }
                Throwable error = ResultUnwrapper.exceptionOrNull(result);
                if (error != null) {
                    SettingsHub.logError(error, "JaltaTix");
                }
            }
            // Names of member fields whose target could not be resolved.
            ArrayList arrayList = new ArrayList();
            int resolvedCount = 0;
            // Fields are read with get(null), that is, as static fields. Only HookRegistry values
            // not already installed are counted and installed.
            for (Field field : SystemUIHooker$Members.INSTANCE.getClass().getDeclaredFields()) {
                try {
                    // A failed setAccessible is ignored; the get below then either works or
                    // throws.
                    field.setAccessible(true);
                } catch (Throwable e) {
                }
                Object obj = field.get(null);
                if ((obj instanceof HookRegistry) && !((HookRegistry) obj).installed) {
                    // A registry with no resolved executable is recorded as unresolved, and its
                    // install is still attempted.
                    if (((HookRegistry) obj).executable == null) {
                        arrayList.add(field.getName());
                    } else {
                        resolvedCount++;
                    }
                    try {
                        ((HookRegistry) obj).install(getModule());
                    } catch (Throwable e) {
                        SettingsHub.logError(e, "JaltaTix");
                    }
                }
            }
            // Collects "ROM=value" markers from system properties, at most one per ROM name.
            LinkedHashSet seenRoms = new LinkedHashSet<>();
            ArrayList romParts = new ArrayList<>();
            // Each property key maps to a ROM name, and the first key per name with a usable value
            // wins. If keys a and b both map to R and a reads 1.0, b is skipped and the marker is
            // R=1.0.
            Iterator iterator = RomDetector.properties.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                String part = null;
                if (!seenRoms.contains(value)) {
                    Object property;
                    try {
                        // android.os.SystemProperties is not in the public SDK, so get is called
                        // by reflection; any non-String result counts as missing.
                        Object raw = ReflectionLookup.loadClass("android.os.SystemProperties", null)
                                .getMethod("get", String.class).invoke(null, key);
                        property = raw instanceof String ? (String) raw : null;
                    } catch (Throwable e) {
                        property = CoreUtils.wrapThrowable(e);
                    }
                    // A failed lookup is treated the same as an absent property.
                    if (property instanceof Result.Failure) {
                        property = null;
                    }
                    String propertyValue = (String) property;
                    String romValue = propertyValue != null ? propertyValue : "";
                    // Empty values and "unknown" in any letter case count as absent, so no marker
                    // is added for them.
                    if (romValue.length() <= 0 || romValue.equalsIgnoreCase("unknown")) {
                        romValue = null;
                    }
                    if (romValue != null) {
                        seenRoms.add(value);
                        part = value + "=" + romValue;
                    }
                }
                if (part != null) {
                    romParts.add(part);
                }
            }
            ArrayList romList = new ArrayList<>(romParts);
            String display = Build.DISPLAY;
            // A match in Build.DISPLAY, ignoring case, adds a marker carrying the whole display
            // string.
            if (StringsKt.contains(display, "flyme", true)) {
                romList.add("Flyme=".concat(display));
            }
            String rom;
            // With no markers the manufacturer name is used; otherwise markers are joined with
            // "+", for example R=1.0+S=2.
            if (romList.isEmpty()) {
                rom = Build.MANUFACTURER;
            } else {
                rom = CollectionUtils.joinToString(romList, "+", null, null, null, 62);
            }
            // The unresolved list is appended only when it is non-empty.
            String message = "[SystemUI] installHooks finished: rom=" + rom + ", resolved=" + resolvedCount
                    + (arrayList.isEmpty() ? "" : ", unresolved=".concat(CollectionUtils.joinToString(arrayList, null, null, null, null, 63)));
            // The summary goes to logcat and, when a module is registered with SettingsHub, to the
            // module log too; a failure in the module log is ignored.
            Log.i("JaltaTix", message, null);
            try {
                XposedModule logModule = SettingsHub.module;
                if (logModule != null) {
                    logModule.log(4, "JaltaTix", message);
                }
            } catch (Throwable e) {
            }
        } catch (Throwable thrown) {
            // Any throwable, including checked reflection exceptions, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
