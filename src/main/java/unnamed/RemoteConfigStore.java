/*
 * Reads and writes typed preference values for PreferenceKey entries. It prefers SharedPreferences
 * obtained from a remote service and falls back to local preferences for a small set of shared
 * keys. getValue serves reads from an in-memory cache keyed by preference name and fills the cache
 * from the remote preferences on a miss. saveAll clears the caches, writes a whole map to the
 * remote preferences with a version marker, and mirrors the shared keys into the fallback
 * preferences.
 */
package unnamed;

import android.content.SharedPreferences;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Collections;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.channels.Channel;

public final class RemoteConfigStore {
    // Keys that are mirrored into the fallback preferences
    public static final Set sharedKeys = SetsKt.setOf(new String[]{ModuleSettings.uiStyleSetting.name,
            ModuleSettings.splitSetting.name, ModuleSettings.blurSetting.name,
            ModuleSettings.autoUpdateCheckSetting.name, ModuleSettings.updateChannelSetting.name});
    /**
     * hostRef.flow holds the current service, or null while none is available; getPreferences
     * reads it on every call.
     */
    public ServiceRef hostRef;
    public SharedPreferences fallbackPrefs;
    /**
     * Cache from name to value, filled by getValue and emptied by saveAll; ConcurrentHashMap
     * rejects null values, so getValue never caches a null.
     */
    public ConcurrentHashMap valueCache;
    public ConcurrentHashMap sessionCache;
    public Channel dataStore;
    public FlowEmitterAdapter configSource;

    /**
     * Types are checked in the order Boolean, Integer, Long, Float, String, Set; null or any other
     * type writes nothing.
     */
    public static void putTypedValue(SharedPreferences.Editor editor, String str, Object obj) {
        if (obj instanceof Boolean) {
            editor.putBoolean(str, (Boolean) obj);
            return;
        }
        if (obj instanceof Integer) {
            editor.putInt(str, ((Number) obj).intValue());
            return;
        }
        if (obj instanceof Long) {
            editor.putLong(str, ((Number) obj).longValue());
            return;
        }
        if (obj instanceof Float) {
            editor.putFloat(str, ((Number) obj).floatValue());
            return;
        }
        if (obj instanceof String) {
            editor.putString(str, (String) obj);
            return;
        }
        if (obj instanceof Set) {
            editor.putStringSet(str, (Set) obj);
        }
    }

    /**
     * The type of the default decides which getter runs; a key whose default is 25, for example,
     * is read with getInt(name, 25). A null default, or one of another type, is returned as is
     * without reading the preferences.
     */
    public static Object readValue(SharedPreferences sharedPreferences, PreferenceKey preferenceKey) {
        Object defaultValue = preferenceKey.defaultValue;
        String name = preferenceKey.name;
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(name, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(name, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(name, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(name, (Float) defaultValue);
        }
        if (defaultValue instanceof String) {
            String defaultString = (String) defaultValue;
            String string = sharedPreferences.getString(name, defaultString);
            if (string == null) {
                return defaultString;
            }
            return string;
        }
        if (defaultValue instanceof Set) {
            Set set;
            if (defaultValue instanceof Set) {
                set = (Set) defaultValue;
            } else {
                set = null;
            }
            if (set == null) {
                set = Collections.emptySet();
            }
            Set<String> stringSet = sharedPreferences.getStringSet(name, set);
            if (stringSet == null) {
                return set;
            }
            return stringSet;
        }
        return defaultValue;
    }

    /**
     * Unlike putTypedValue, this checks Set first. An unsupported type still applies an empty edit
     * and returns true; false comes only from a thrown exception.
     */
    public static boolean writeValue(SharedPreferences sharedPreferences, String str, Object obj) {
        try {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (obj instanceof Set) {
                edit.putStringSet(str, (Set) obj);
            } else if (obj instanceof Boolean) {
                edit.putBoolean(str, (Boolean) obj);
            } else if (obj instanceof Integer) {
                edit.putInt(str, ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                edit.putLong(str, ((Number) obj).longValue());
            } else if (obj instanceof Float) {
                edit.putFloat(str, ((Number) obj).floatValue());
            } else if (obj instanceof String) {
                edit.putString(str, (String) obj);
            }
            // apply() writes asynchronously, so true means the edit was queued, not that it
            // reached storage.
            edit.apply();
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * A cached value is returned first. On a miss with no remote preferences, shared keys come
     * from fallbackPrefs and other keys get their default; neither result is cached, so a later
     * call tries the remote preferences again.
     */
    public final Object getValue(PreferenceKey key) {
        key.getClass();
        ConcurrentHashMap concurrentHashMap = this.valueCache;
        String str = key.name;
        Object obj = concurrentHashMap.get(str);
        if (obj != null) {
            return obj;
        }
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences == null) {
            if (sharedKeys.contains(str)) {
                return readValue(this.fallbackPrefs, key);
            }
            return key.defaultValue;
        }
        Object readValue = readValue(sharedPreferences, key);
        if (readValue instanceof Set) {
            // The set returned by getStringSet must not be modified, so a copy is cached and
            // returned instead.
            readValue = new HashSet<>((Collection) readValue);
        }
        if (readValue != null) {
            concurrentHashMap.put(str, readValue);
        }
        return readValue;
    }

    /**
     * Returns the service's "config" preferences, created on first request through ServiceFunction
     * and kept in its prefsMap; returns null when there is no service.
     */
    public final SharedPreferences getPreferences() {
        RemoteService service = (RemoteService) this.hostRef.flow.getValue();
        if (service != null) {
            SharedPreferences sharedPreferences;
            // prefsMap is a plain HashMap, so the lookup and creation happen under the service's
            // lock, and other code that touches prefsMap needs the same lock.
            synchronized (service) {
                HashMap prefsMap = service.prefsMap;
                ServiceFunction serviceFunction = new ServiceFunction();
                serviceFunction.service = service;
                VarHandle.storeStoreFence();
                sharedPreferences = (SharedPreferences) prefsMap.computeIfAbsent("config", serviceFunction);
            }
            return sharedPreferences;
        }
        return null;
    }

    /**
     * The caches are cleared first so that later getValue calls read the new values. Null values
     * are skipped, which leaves any stored value for that key unchanged, and keys missing from the
     * map are not removed from the remote preferences.
     */
    public final void saveAll(LinkedHashMap map) {
        this.valueCache.clear();
        this.sessionCache.clear();
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (value instanceof Boolean) {
                    edit.putBoolean(str, (Boolean) value);
                    continue;
                }
                if (value instanceof Integer) {
                    edit.putInt(str, ((Number) value).intValue());
                    continue;
                }
                if (value instanceof Long) {
                    edit.putLong(str, ((Number) value).longValue());
                    continue;
                }
                if (value instanceof Float) {
                    edit.putFloat(str, ((Number) value).floatValue());
                    continue;
                }
                if (value instanceof String) {
                    edit.putString(str, (String) value);
                    continue;
                }
                if (value instanceof Set) {
                    // Keep only the String elements of the set
                    Iterable iterable = (Iterable) value;
                    ArrayList strings = new ArrayList<>();
                    for (Object item : iterable) {
                        if (item instanceof String) {
                            strings.add(item);
                        }
                    }
                    edit.putStringSet(str, CollectionsKt.toSet(strings));
                }
            }
            // Every save also stores spVersionSetting as 1, and commit writes synchronously before
            // the fallback preferences are touched.
            edit.putInt(ModuleSettings.spVersionSetting.name, 1);
            edit.commit();
        }
        // The fallback copy of each shared key matches the map: present non-null values are
        // written and absent or null ones removed. This runs even when there are no remote
        // preferences.
        SharedPreferences.Editor edit2 = this.fallbackPrefs.edit();
        for (String str2 : (Set<String>) sharedKeys) {
            Object obj = map.get(str2);
            if (obj != null) {
                putTypedValue(edit2, str2, obj);
                continue;
            }
            edit2.remove(str2);
        }
        edit2.apply();
    }
}
