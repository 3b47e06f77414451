package unnamed;

import android.util.Log;

import java.io.File;

import org.luckypray.dexkit.DexKitBridge;

/**
 * A DexKit session over the host APK for the time the hooks are being resolved. When DexKit cannot
 * start (its native library does not load, or there is no APK path) bridge stays null, the failure
 * is logged once, and members are resolved by reflection only.
 */
public final class ResolverSession {
    public static volatile DexKitBridge bridge;
    public static volatile ClassLoader loader;
    public static volatile File cacheDir;

    public static synchronized void begin(ClassLoader classLoader, File cache, String apkPath) {
        loader = classLoader;
        cacheDir = cache;
        if (apkPath == null) {
            return;
        }
        try {
            bridge = DexKitBridge.create(apkPath);
        } catch (Throwable t) {
            bridge = null;
            String message = "[SystemUI] DexKit unavailable, resolving by reflection: " + t;
            SettingsHub.logMessage(Log.WARN, "JaltaTix", message, null);
        }
    }

    public static synchronized void end() {
        DexKitBridge session = bridge;
        bridge = null;
        loader = null;
        if (session != null) {
            session.close();
        }
    }
}
