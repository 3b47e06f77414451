/*
 * Read-only SharedPreferences view of a preference group, fetched once from the Xposed service
 * over a binder call. open() builds the instance from the map in the returned Bundle, and every
 * getter reads that snapshot, casting the stored object to the requested type. Changes go through
 * the editor from edit(), which keeps a reference to this object. Listeners are held in a
 * synchronized weak map.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.invoke.VarHandle;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemotePreferences implements SharedPreferences {

    /**
     * Shared placeholder value, because listeners only uses its keys as a set.
     */
    public static final Object PRESENT = new Object();
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static volatile boolean initialized = false;

    public RemoteService service;
    public String prefName;
    public Map<OnSharedPreferenceChangeListener, Object> listeners;
    public volatile Map<String, Object> values;

    @SuppressWarnings("unchecked")
    public static RemotePreferences open(RemoteService handle, String name) throws RemoteException {
        XposedServiceProxy proxy = handle.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle b;
        try {
            data.writeInterfaceToken("io.github.libxposed.service.IXposedService");
            data.writeString(name);
            proxy.remote.transact(21, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the payload is
            // read.
            reply.readException();
            // A leading zero int means no Bundle follows.
            b = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            // Both parcels go back to the pool even when transact or reading throws.
            reply.recycle();
            data.recycle();
        }
        if (b == null) {
            throw new RemoteException("Framework returns null");
        }
        var instance = new RemotePreferences();
        // Weak keys let a listener that is never unregistered be collected, and the synchronized
        // wrapper allows calls from several threads.
        instance.listeners = Collections.synchronizedMap(new WeakHashMap<>());
        instance.service = handle;
        instance.prefName = name;
        // Keeps the stores to listeners, service and prefName ordered before the stores that
        // follow, including the volatile values write.
        VarHandle.storeStoreFence();

        // A Bundle without "map" yields an empty map. Either way the map is unmodifiable, so
        // changes must go through edit().
        var map = (Map<String, Object>) b.getSerializable("map");
        if (map != null) {
            instance.values = Collections.unmodifiableMap(map);
        } else {
            instance.values = Collections.emptyMap();
        }
        return instance;
    }

    @Override
    public final Map<String, ?> getAll() {
        // Returns a sorted mutable copy; changing it leaves the snapshot untouched.
        return new TreeMap<>(values);
    }

    @Override
    public final String getString(String key, String defValue) {
        // A stored value of another type throws ClassCastException instead of returning defValue.
        return (String) values.getOrDefault(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        //noinspection unchecked
        return (Set<String>) values.getOrDefault(key, defValues);
    }

    @Override
    public final int getInt(String key, int defValue) {
        var v = values.get(key);
        // An absent key gives defValue. A value stored as anything but Integer, such as a Long,
        // throws ClassCastException in the unboxing cast.
        return v != null ? (int) v : defValue;
    }

    @Override
    public final long getLong(String key, long defValue) {
        var v = values.get(key);
        return v != null ? (long) v : defValue;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        var v = values.get(key);
        return v != null ? (float) v : defValue;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        var v = values.get(key);
        return v != null ? (boolean) v : defValue;
    }

    @Override
    public final boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public final Editor edit() {
        // The editor starts with no removed keys, no pending values and cleared false, and the
        // fence orders these stores before the editor is returned.
        var e = new StateRestorer();
        e.owner = this;
        e.removedKeys = new HashSet<>();
        e.pendingValues = new HashMap<>();
        e.cleared = false;
        VarHandle.storeStoreFence();
        return e;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Registering the same listener twice keeps a single entry.
        listeners.put(listener, PRESENT);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

}
