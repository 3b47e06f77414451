/*
 * Holds the process-wide engine configuration, whose storage names are fixed in the static
 * initializer, and passes settings changes on to registered listeners. getConfig marks the
 * registry as initialized on every read, under the INSTANCE lock; dispatchSettingsUpdate resets
 * listeners one by one; applyFlag writes the realtime capture setting into the preferences file
 * named by the current configuration.
 */
package unnamed;

import java.util.Set;

public final class PreferenceRegistry {
    public static volatile boolean initialized;
    public static final PreferenceRegistry INSTANCE = new PreferenceRegistry();
    public static volatile EngineConfigHolder config;

    static {
        EngineConfigHolder holder = new EngineConfigHolder();
        StorageNames storage = new StorageNames("lumen_skin_preferences", "lumen_realtime_capture_preferences", "lumen_background_preferences", "lumen_background");
        holder.storage = storage;
        config = holder;
    }

    public static final EngineConfigHolder getConfig() {
        EngineConfigHolder current;
        synchronized (INSTANCE) {
            // Set on every read, and only here in this class, so it records that the configuration
            // has been handed out.
            initialized = true;
            current = config;
        }
        return current;
    }

    public static final void dispatchSettingsUpdate() {
        Iterable listeners;
        // Snapshot the registered listeners so they are notified outside the lock
        synchronized (WeakRegistry.lock) {
            Set keys = WeakRegistry.registry.keySet();
            listeners = CollectionUtils.toList(keys);
        }

        for (RegisteredListener listener : (Iterable<RegisteredListener>) listeners) {
            // A Throwable from one listener is caught and passed to CoreUtils.wrapThrowable.
            try {
                listener.reset();
            } catch (Throwable e) {
                CoreUtils.wrapThrowable(e);
            }
        }
    }

    /** Stores whether the liquid glass captures (blurs) what lies behind it; false when the write fails. */
    public static boolean applyFlag(android.content.Context context, boolean realtimeCapture) {
        // Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously and returns whether the
        // write succeeded.
        return context.getSharedPreferences(PreferenceRegistry.getConfig().storage.realtimeCapturePreferences, 0).edit()
                .putBoolean("realtime_capture", realtimeCapture).commit();
    }
}
