/*
 * Xposed entry point that sets up settings, logging and hooks for system_server and SystemUI.
 * onModuleLoaded and onHotReloaded both go through initModule, which attaches the remote "config"
 * preferences, subscribes to the log settings and logs a snapshot of the splash settings. For the
 * SystemUI package, onPackageLoaded stores the module and class loader in ModuleHolder and
 * installs an after-hook on the executable resolved from that loader. onHotReloading packs the
 * class loader, and in SystemUI the application context, into a saved-state array. It refuses the
 * reload while splash work is pending. onHotReloaded removes the old hooks, repeats initialization
 * and restores the state from that array.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

import java.lang.reflect.Executable;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SplashScreenModule extends XposedModule {
    public static final int ZERO;

    /** Name of the process this module was loaded into. */
    public String processName;
    /** True when this module runs in system_server. */
    public boolean systemServer;

    static {
        ZERO = 0;
    }

    @Override
    public final void onModuleLoaded(XposedModuleInterface.ModuleLoadedParam param) {
        // A normal load and a hot reload share the same initialization path.
        initModule(param.getProcessName(), param.isSystemServer());
    }

    public final void initModule(String processName, boolean systemServer) {
        this.processName = processName;
        this.systemServer = systemServer;
        // Publishes this instance so that settings and logging code elsewhere can reach
        // module.log.
        SettingsHub.module = this;

        // Attach the remote preferences; the change listener is registered only once.
        Object initResult;
        try {
            RemoteSettings.remotePrefs = getRemotePreferences("config");
            RemoteSettings.cache.clear();
            // The cache is cleared on every call, but the compareAndSet guard registers the change
            // listener only on the first call. A repeated initModule from a hot reload therefore
            // does not add a second listener.
            if (RemoteSettings.listenerRegistered.compareAndSet(false, true)) {
                RemoteSettings.remotePrefs.registerOnSharedPreferenceChangeListener(RemoteSettings.changeListener);
            }
            initResult = Unit.INSTANCE;
        } catch (Throwable t) {
            initResult = CoreUtils.wrapThrowable(t);
        }
        // A preferences failure is only logged. Initialization goes on to the observers and the
        // startup log.
        Throwable initFailure = ResultUnwrapper.exceptionOrNull(initResult);
        if (initFailure != null) {
            SettingsHub.logError(initFailure, "JaltaTix");
        }
        RemoteSettings.observe(LogSettings.enableLogSetting, true, new HookAction((byte) 23));
        RemoteSettings.observe(LogSettings.enableLogTimestampSetting, true, new HookAction((byte) 24));
        Object snapResult;
        try {
            // Reads four settings into one line. force_show_list is cast to a Set and only its
            // size is shown. Any failure while reading, including that cast, is captured as a
            // failure result.
            snapResult = "force_enable=" + RemoteSettings.getValue(SplashPreferenceKeys.forceEnableSplashScreen) + ", force_show=" + RemoteSettings.getValue(SplashPreferenceKeys.forceShowSplashScreen) + ", force_show_list=" + ((Set) RemoteSettings.getValue(PrefKeys.forceShowSplashList)).size() + ", custom_scope=" + RemoteSettings.getValue(Preferences.enableCustomScope);
        } catch (Throwable t) {
            snapResult = CoreUtils.wrapThrowable(t);
        }
        Throwable snapFailure = ResultUnwrapper.exceptionOrNull(snapResult);
        // On failure, the line shows only the exception's simple class name, for example
        // "unreadable: ClassCastException".
        String snap = snapFailure != null ? "unreadable: ".concat(snapFailure.getClass().getSimpleName()) : (String) snapResult;
        String line = "[Init] loaded in " + processName + " (systemServer=" + systemServer + "); " + snap;
        Log.i("JaltaTix", line, null);
        try {
            XposedModule module = SettingsHub.module;
            if (module != null) {
                // The same line also goes to the framework log when a module is published. Any
                // error from that call is swallowed so that logging cannot break loading.
                module.log(4, "JaltaTix", line);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onSystemServerStarting(XposedModuleInterface.SystemServerStartingParam param) {
        // Hands the system_server class loader to ModuleUtils for hook setup.
        ModuleUtils.initModule(this, param.getClassLoader());
    }

    @Override
    public final void onHotReloaded(XposedModuleInterface.HotReloadedParam param) {
        int apiVersion = ((XposedModule) this).getApiVersion();
        // Below this API version, onHotReloaded does nothing: old hooks are not removed and state
        // is not restored.
        if (apiVersion >= 102) {
            // Old hooks are removed before initModule runs, so the reinstalled hooks do not stack
            // on top of the previous ones.
            for (XposedInterface.HookHandle handle : param.getOldHookHandles()) {
                handle.unhook();
            }
            initModule(param.getProcessName(), param.isSystemServer());

            // The saved state is the array built in onHotReloading: index 0 holds the class
            // loader, and in SystemUI index 1 holds the context. Without an array, restoration
            // stops after initModule.
            Object obj = param.getSavedInstanceState();
            Object[] fields = obj instanceof Object[] ? (Object[]) obj : null;
            if (fields == null)
                return;
            if (param.isSystemServer()) {
                Object loader = ArrayUtils.getOrNull(0, fields);
                ClassLoader cl = loader instanceof ClassLoader ? (ClassLoader) loader : null;
                if (cl == null) {
                    return;
                }
                // The saved loader is applied the same way as during a fresh system_server start.
                ModuleUtils.initModule(this, cl);
            } else {
                if (!ObjectUtils.areEqual(param.getProcessName(), "com.android.systemui")) {
                    return;
                }
                Object loader = ArrayUtils.getOrNull(0, fields);
                ClassLoader cl = loader instanceof ClassLoader ? (ClassLoader) loader : null;
                if (cl == null) {
                    return;
                }
                Object ctx = ArrayUtils.getOrNull(1, fields);
                Context context = ctx instanceof Context ? (Context) ctx : null;
                ModuleHolder.module = this;
                ModuleHolder.classLoader = cl;
                // The application is taken from the context directly or from its
                // getApplicationContext. A null context gives a null application.
                Application application = context instanceof Application ? (Application) context : null;
                if (application == null) {
                    Context applicationContext = context != null ? context.getApplicationContext() : null;
                    application = applicationContext instanceof Application ? (Application) applicationContext : null;
                }

                // The hooks are reinitialized only when the restored application reports the
                // SystemUI package name. Otherwise a warning is logged and the ModuleHolder
                // context stays unset.
                if (!ObjectUtils.areEqual(application != null ? application.getPackageName() : null, "com.android.systemui")) {
                    Log.w("JaltaTix", "[SystemUI] reHook: no verified SystemUI Application", null);
                    try {
                        XposedModule module = SettingsHub.module;
                        if (module != null) {
                            module.log(5, "JaltaTix", "[SystemUI] reHook: no verified SystemUI Application");
                        }
                    } catch (Throwable ignored) {
                    }
                } else {
                    ModuleHolder.appContext = application;
                    // The initialized flag is set before init runs.
                    ModuleHolder.initialized.set(true);
                    ModuleHolder.init();
                }
            }
        }
    }

    @Override
    public final boolean onHotReloading(XposedModuleInterface.HotReloadingParam param) {
        int apiVersion = ((XposedModule) this).getApiVersion();
        if (apiVersion >= 102) {
            // Carry the host class loader (and the SystemUI application) over to the reloaded module.
            Object result;
            try {
                if (systemServer) {
                    ClassLoader hostClassLoader = ModuleUtils.hostClassLoader;
                    // In system_server the state is saved only if a host class loader is present.
                    // Without one the result is null, and the reload is refused.
                    result = hostClassLoader != null ? new Object[] {hostClassLoader} : null;
                } else if (processName.equals("com.android.systemui")) {
                    result = new Object[] {ModuleHolder.getClassLoader(), ModuleHolder.appContext};
                } else {
                    // Any other process saves nothing, so hot reloading returns false there.
                    result = null;
                }
            } catch (Throwable t) {
                result = CoreUtils.wrapThrowable(t);
            }
            // A failure result from the block above is treated the same as no state.
            Object[] object = (Object[]) (result instanceof Result.Failure ? null : result);

            if (object != null) {
                // The state is stored before the SystemUI idle check, so a deferred reload still
                // leaves it set on the param.
                param.setSavedInstanceState(object);
                if (processName.equals("com.android.systemui")) {
                    HandlerQueue queue = SplashHooks.pendingCalls;
                    boolean idle;
                    // Under the queue lock, the process counts as idle only when there are no
                    // pending calls and no tokens. Only in that case is reloadDeferred cleared.
                    synchronized (queue.lock) {
                        if (queue.pendingCalls == 0 && ((LinkedHashSet) queue.tokens).isEmpty()) {
                            queue.reloadDeferred = false;
                            idle = true;
                        } else {
                            idle = false;
                        }
                    }
                    if (!idle) {
                        Log.i("JaltaTix", "[SystemUI] hot reload deferred: splash call/removal still pending; retry after completion", null);
                        try {
                            XposedModule module = SettingsHub.module;
                            if (module != null) {
                                module.log(4, "JaltaTix", "[SystemUI] hot reload deferred: splash call/removal still pending; retry after completion");
                            }
                        } catch (Throwable ignored) {
                        }
                        // Refuses the reload while splash calls or removals are still pending. The
                        // log line asks for a retry once they finish.
                        return false;
                    }
                }
                // Reached only when state was saved and, in SystemUI, the queue was idle. This is
                // the only path that returns true.
                ContextManagerProbe.probe();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPackageLoaded(XposedModuleInterface.PackageLoadedParam param) {
        String packageName = param.getPackageName();
        // Only the SystemUI package is hooked. Other packages are ignored.
        if (ObjectUtils.areEqual(packageName, "com.android.systemui")) {
            ClassLoader defaultClassLoader = param.getDefaultClassLoader();
            ModuleHolder.module = this;
            ModuleHolder.classLoader = defaultClassLoader;
            LoaderFunction resolver = new LoaderFunction((byte) 14);
            resolver.loader = defaultClassLoader;
            // The LoaderFunction resolves the executable to hook through the SystemUI class
            // loader. The callback holds the registry so that it can use it when the hook fires.
            HookRegistry attachHook = new HookRegistry((Executable) resolver.invoke());
            ChoreographerSupplier supplier = new ChoreographerSupplier((byte) 0);
            ModuleHooks callback = new ModuleHooks((byte) 16);
            callback.state = attachHook;
            attachHook.hookAfter(supplier, callback);
            attachHook.install(this);
            // The log shows whether an executable was actually resolved, so a failed lookup
            // appears as "UNRESOLVED" and not as an error.
            String bridge = attachHook.executable != null ? "resolved" : "UNRESOLVED";
            String line = "[SystemUI] init: Application.attach ".concat(bridge);
            Log.i("JaltaTix", line, null);
            try {
                XposedModule module = SettingsHub.module;
                if (module != null) {
                    module.log(4, "JaltaTix", line);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
