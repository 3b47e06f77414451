/*
 * Reads module preferences through RemoteSettings and caches map-valued preferences by key name.
 * readValue gates every key on the enableDevSettings flag. getCachedMap parses a string-set
 * preference once, registers a change observer at most once per name, and shares one parsed map
 * through a concurrent cache.
 */
package unnamed;

import android.content.SharedPreferences;

import java.lang.invoke.VarHandle;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SettingsCache {


    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final ConcurrentHashMap.KeySetView pendingKeys = ConcurrentHashMap.newKeySet();

    public static Object readValue(PreferenceKey key) {
        IconHook hook = IconHook.INSTANCE;
        key.getClass();
        PreferenceKey enableDevSettings = DevSettingsKeys.enableDevSettings;
        enableDevSettings.getClass();

        SharedPreferences remotePrefs = RemoteSettings.remotePrefs;
        Object enabled = RemoteSettings.getValue(enableDevSettings);
        // With the dev flag off, the key's default value is returned and the stored value is never
        // read.
        if ((Boolean) enabled) {
            return RemoteSettings.getValue(key);
        }
        return key.defaultValue;
    }


    public static Map getCachedMap(BaseDialog dialog, PreferenceKey key) {
        key.getClass();
        String name = key.name;

        ConcurrentHashMap cacheMap = SettingsCache.cache;
        Object result = cacheMap.get(name);
        if (result == null) {
            ConcurrentHashMap.KeySetView keySet = pendingKeys;

            // KeySetView.add returns true only for the first caller with a given name, so the
            // observer is registered once even when threads race.
            if (keySet.add(name)) {

                SharedPreferences remotePrefs = RemoteSettings.remotePrefs;

                ModuleHooks hook = new ModuleHooks((byte) 4);
                hook.state = key;
                VarHandle.storeStoreFence();

                // The fence before this call orders the store of the hook's state before the hook
                // is handed to the observer.
                RemoteSettings.observe(key, false, hook);
            }

            SharedPreferences remotePrefs = RemoteSettings.remotePrefs;

            Object rawValue = RemoteSettings.getValue(key);
            Set pairs = (Set) rawValue;
            LinkedHashMap parsed = QueueNodeBase.parseDraftPairs(pairs);
            // putIfAbsent keeps the first map stored. If two threads race, the second thread's
            // parse is dropped, and both return the same map.
            result = cacheMap.putIfAbsent(name, parsed);
            if (result == null) {
                result = parsed;
            }
        }
        return (Map) result;
    }
}
