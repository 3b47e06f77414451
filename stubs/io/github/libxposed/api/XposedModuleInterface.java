// Stand-in for libxposed API's io.github.libxposed.api.XposedModuleInterface (not served here): the
// callbacks a module gets and their parameters, with only the members the module calls.
package io.github.libxposed.api;

import java.util.List;

public interface XposedModuleInterface {
    default void onModuleLoaded(ModuleLoadedParam param) {
    }

    default void onSystemServerStarting(SystemServerStartingParam param) {
    }

    default void onPackageLoaded(PackageLoadedParam param) {
    }

    /** Asked before a hot reload; true lets it go on. */
    default boolean onHotReloading(HotReloadingParam param) {
        return false;
    }

    default void onHotReloaded(HotReloadedParam param) {
    }

    class ModuleLoadedParam {
        public final String processName;
        public final boolean systemServer;

        public ModuleLoadedParam(String processName, boolean systemServer) {
            this.processName = processName;
            this.systemServer = systemServer;
        }

        public String getProcessName() {
            return processName;
        }

        public boolean isSystemServer() {
            return systemServer;
        }
    }

    class SystemServerStartingParam {
        public final ClassLoader classLoader;

        public SystemServerStartingParam(ClassLoader classLoader) {
            this.classLoader = classLoader;
        }

        public ClassLoader getClassLoader() {
            return classLoader;
        }
    }

    class PackageLoadedParam {
        public final String packageName;
        public final ClassLoader defaultClassLoader;

        public PackageLoadedParam(String packageName, ClassLoader defaultClassLoader) {
            this.packageName = packageName;
            this.defaultClassLoader = defaultClassLoader;
        }

        public String getPackageName() {
            return packageName;
        }

        public ClassLoader getDefaultClassLoader() {
            return defaultClassLoader;
        }
    }

    class HotReloadingParam {
        public Object savedInstanceState;

        public void setSavedInstanceState(Object state) {
            savedInstanceState = state;
        }
    }

    class HotReloadedParam extends ModuleLoadedParam {
        public final List<XposedInterface.HookHandle> oldHookHandles;
        public final Object savedInstanceState;

        public HotReloadedParam(String processName, boolean systemServer, List<XposedInterface.HookHandle> oldHookHandles, Object savedInstanceState) {
            super(processName, systemServer);
            this.oldHookHandles = oldHookHandles;
            this.savedInstanceState = savedInstanceState;
        }

        public List<XposedInterface.HookHandle> getOldHookHandles() {
            return oldHookHandles;
        }

        public Object getSavedInstanceState() {
            return savedInstanceState;
        }
    }
}
