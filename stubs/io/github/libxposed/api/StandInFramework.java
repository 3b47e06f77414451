// Stands in for the Xposed framework's loader (a libxposed framework such as LSPosed, not served here).
// As the framework does when a process starts, it reads the module's META-INF/xposed declaration:
// the process must be named in scope.list ("system" for system_server), module.prop's minApiVersion
// must not exceed the framework's API, and each entry class of java_init.list is created and handed
// the module callbacks. One store of remote preference groups serves both sides: the module's
// getRemotePreferences and the app's service (StandInXposedService).
package io.github.libxposed.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class StandInFramework {
    /** The libxposed API version of the framework and of its service. */
    public static final int API_VERSION = 102;

    /** The framework's own context, set when it starts a process: its private files hold the groups. */
    private static Context storage;
    /** The groups opened while the framework runs, one instance each, so both sides share its listeners. */
    private static final Map<String, SharedPreferences> groups = new ConcurrentHashMap<>();

    private StandInFramework() {
    }

    /**
     * The remote preference group, kept in the private SharedPreferences file "xposed_service_<group>"
     * of the framework's context; before the framework has started a process, of context's.
     */
    public static SharedPreferences remotePreferences(Context context, String group) {
        String name = "xposed_service_" + group;
        return storage == null ? context.getSharedPreferences(name, Context.MODE_PRIVATE)
                : groups.computeIfAbsent(group, key -> storage.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Starts the process of packageName ("system" for system_server) with the host's class loader:
     * loads the module into it when scope.list names it, and returns the entry instances created.
     */
    public static List<XposedModule> startProcess(Context framework, String packageName, ClassLoader hostClassLoader) throws Exception {
        storage = framework;
        ClassLoader moduleLoader = StandInFramework.class.getClassLoader();
        List<XposedModule> loaded = new ArrayList<>();
        Properties prop = new Properties();
        try (InputStream in = moduleLoader.getResourceAsStream("META-INF/xposed/module.prop")) {
            if (in != null) {
                prop.load(in);
            }
        }
        if (!lines(moduleLoader, "scope.list").contains(packageName)
                || Integer.parseInt(prop.getProperty("minApiVersion", "0")) > API_VERSION) {
            return loaded;
        }
        boolean systemServer = packageName.equals("system");
        String processName = systemServer ? "system_server" : packageName;
        for (String entry : lines(moduleLoader, "java_init.list")) {
            XposedModule module = (XposedModule) Class.forName(entry, true, moduleLoader).getDeclaredConstructor().newInstance();
            module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam(processName, systemServer));
            if (systemServer) {
                module.onSystemServerStarting(new XposedModuleInterface.SystemServerStartingParam(hostClassLoader));
            } else {
                module.onPackageLoaded(new XposedModuleInterface.PackageLoadedParam(packageName, hostClassLoader));
            }
            loaded.add(module);
        }
        return loaded;
    }

    /** The lines of META-INF/xposed/name, blank ones left out; none when the module has no such file. */
    private static List<String> lines(ClassLoader loader, String name) throws IOException {
        InputStream in = loader.getResourceAsStream("META-INF/xposed/" + name);
        if (in == null) {
            return new ArrayList<>();
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            return reader.lines().map(String::trim).filter(line -> !line.isEmpty()).collect(Collectors.toList());
        }
    }
}
