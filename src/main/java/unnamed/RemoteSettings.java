/*
 * Reads module preferences from one shared SharedPreferences, caches each value by key name, and
 * lets callers observe keys. getValue falls back to the key's default when no preferences are set.
 * observe registers a single process-wide change listener the first time it finds preferences,
 * then files each callback under its key name. The cache and the listener table are concurrent
 * maps shared across threads.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

import java.lang.invoke.VarHandle;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteSettings {
    /**
     * Null until it is assigned outside these methods, and every read below checks it first.
     */
    public static SharedPreferences remotePrefs;
    public static final ConcurrentHashMap listeners = new ConcurrentHashMap();
    /** The listener sets by key name, as the unsubscribe callback reads them. */
    public static final ConcurrentHashMap listenersByKey = listeners;
    /**
     * Values by key name. getValue fills this map and returns its entries before it consults the
     * preferences.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final PreferenceChangeDispatcher changeListener = new PreferenceChangeDispatcher();
    /**
     * Guards the registration of the change listener so it happens at most once.
     */
    public static final AtomicBoolean listenerRegistered = new AtomicBoolean(false);

    public static Object getValue(PreferenceKey moduleSetting) {
        String str = moduleSetting.name;
        ConcurrentHashMap values = cache;
        // A cached value takes priority, so later calls return the same object without rereading
        // the preferences. That includes a default cached while remotePrefs was still null.
        Object cached = values.get(str);
        if (cached != null) {
            return cached;
        }
        Object obj = moduleSetting.defaultValue;
        if (remotePrefs != null) {
            Objects.checkIndex(0, 7);
            // The runtime type of the default picks the typed getter, and the default is passed as
            // the fallback. A default of any other type is returned unchanged.
            if (obj instanceof Boolean) {
                SharedPreferences sharedPreferences2 = remotePrefs;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                    throw null;
                }
                obj = Boolean.valueOf(sharedPreferences2.getBoolean(str, ((Boolean) obj).booleanValue()));
            } else if (obj instanceof Integer) {
                SharedPreferences sharedPreferences3 = remotePrefs;
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                    throw null;
                }
                obj = Integer.valueOf(sharedPreferences3.getInt(str, ((Integer) obj).intValue()));
            } else if (obj instanceof Long) {
                SharedPreferences sharedPreferences4 = remotePrefs;
                if (sharedPreferences4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                    throw null;
                }
                obj = Long.valueOf(sharedPreferences4.getLong(str, ((Long) obj).longValue()));
            } else if (obj instanceof Float) {
                SharedPreferences sharedPreferences5 = remotePrefs;
                if (sharedPreferences5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                    throw null;
                }
                obj = Float.valueOf(sharedPreferences5.getFloat(str, ((Float) obj).floatValue()));
            } else if (obj instanceof String) {
                SharedPreferences sharedPreferences6 = remotePrefs;
                if (sharedPreferences6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                    throw null;
                }
                String str2 = (String) obj;
                String string = sharedPreferences6.getString(str, str2);
                // If the preferences return a null string, the default is used instead.
                if (string != null) {
                    str2 = string;
                }
                obj = str2;
            } else if (obj instanceof Set) {
                Set set2 = (Set) obj;
                if (set2 == null) {
                    set2 = Collections.emptySet();
                }
                SharedPreferences sharedPreferences7 = remotePrefs;
                if (sharedPreferences7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                    throw null;
                }
                Set<String> stringSet = sharedPreferences7.getStringSet(str, set2);
                if (stringSet != null) {
                    obj = stringSet;
                }
            }
        }
        if (obj instanceof Set) {
            // Sets are copied into a new HashSet before caching, so the cached value is never the
            // same set instance that came from the preferences or the default.
            obj = new HashSet((Collection) obj);
        }
        // If two threads miss the cache at once, both read and put the value, and the later put
        // stands.
        values.put(str, obj);
        return obj;
    }

    public static Function0 observe(PreferenceKey moduleSetting, boolean notifyNow, Function1 transform) {
        if (remotePrefs == null) {
            // Without preferences, nothing is registered and a ValueProvider of kind 24 is
            // returned in place of the handle.
            return new ValueProvider((byte) 24);
        }
        // compareAndSet lets only the first successful caller register the listener.
        if (listenerRegistered.compareAndSet(false, true)) {
            SharedPreferences sharedPreferences = remotePrefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remotePrefs");
                throw null;
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener);
        }
        // The transform is wrapped in a TaskDispatcher tied to this key, and the listener set
        // stores that wrapper.
        TaskDispatcher taskDispatcher = new TaskDispatcher((byte) 17);
        taskDispatcher.target = transform;
        taskDispatcher.container = moduleSetting;
        VarHandle.storeStoreFence();
        ConcurrentHashMap concurrentHashMap = listeners;
        String str = moduleSetting.name;
        Object existing = concurrentHashMap.get(str);
        if (existing == null) {
            existing = new CopyOnWriteArraySet();
            // putIfAbsent settles a race between callers creating the set for the same key: the
            // losing caller adopts the set that won.
            Object previous = concurrentHashMap.putIfAbsent(str, existing);
            if (previous != null) {
                existing = previous;
            }
        }
        CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) existing;
        copyOnWriteArraySet.add(taskDispatcher);
        if (notifyNow) {
            // With notifyNow set, the transform first receives the current value through getValue,
            // so that value may come from the cache.
            transform.invoke(getValue(moduleSetting));
        }
        // The DispatchLambda of kind 13 keeps the listener set, the wrapper and the key together
        // and is returned to the caller.
        DispatchLambda dispatchLambda = new DispatchLambda((byte) 13);
        dispatchLambda.first = copyOnWriteArraySet;
        dispatchLambda.second = taskDispatcher;
        dispatchLambda.third = moduleSetting;
        VarHandle.storeStoreFence();
        return dispatchLambda;
    }
}
