/*
 * Collects SharedPreferences edits in removedKeys, pendingValues and the cleared flag. commit or
 * apply then merges them into the owner's snapshot under the owner's lock. Every changed key is
 * reported to the owner's listeners, and a diff bundle is shipped to a remote service through a
 * binder transaction. A put undoes an earlier remove of the same key and a remove undoes an
 * earlier put, so the last call for each key wins. commit waits for the transaction and returns
 * whether it went through; apply updates the snapshot at once and sends the diff later on the
 * owner's executor.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The editor of RemotePreferences: the edits are applied to the local snapshot, the listeners are
 * told, and the diff (keys to "delete", values to "put") goes to the service's
 * updateRemotePreferences (transaction 22).
 */
public final class StateRestorer implements SharedPreferences.Editor {
    public RemotePreferences owner;
    public Set<String> removedKeys;
    public Map<String, Object> pendingValues;
    public boolean cleared;

    /**
     * Taking the key out of removedKeys stops update from stripping it again; pendingValues keeps
     * only the last value written for each key.
     */
    private SharedPreferences.Editor put(String key, Object value) {
        pendingValues.put(key, value);
        removedKeys.remove(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        // The set is copied, so later changes to the caller's set do not alter the pending edit.
        return put(key, new HashSet<>(values));
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        pendingValues.remove(key);
        removedKeys.add(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        // Only a flag is set. update applies the clear before removals and puts, so puts made in
        // this editor survive it whatever order they were called in.
        cleared = true;
        return this;
    }

    /** Takes the edits of a diff bundle ("delete" keys, "put" values) into this editor. */
    @SuppressWarnings("unchecked")
    public void restoreState(Bundle diff) {
        // Deletes are replayed before puts, so a key listed in both ends up holding the put value.
        Collection<String> deleted = (Collection<String>) diff.getSerializable("delete");
        if (deleted != null) {
            for (String key : deleted) {
                remove(key);
            }
        }
        Map<String, Object> put = (Map<String, Object>) diff.getSerializable("put");
        if (put != null) {
            for (Map.Entry<String, Object> entry : put.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public boolean commit() {
        return send(update());
    }

    /** Takes the edits into the snapshot and tells the listeners; returns the diff for the service. */
    private Bundle update() {
        RemotePreferences prefs = owner;
        HashSet<String> deleted = new HashSet<>(removedKeys);
        HashMap<String, Object> values;
        // A fresh map is built and swapped in as an unmodifiable view, so the previous map is
        // replaced and never mutated; the lock serialises concurrent commits.
        synchronized (prefs) {
            if (cleared) {
                // On clear every existing key counts as deleted, so it is both reported to
                // listeners and sent to the service.
                deleted.addAll(prefs.values.keySet());
                values = new HashMap<>();
            } else {
                values = new HashMap<>(prefs.values);
            }
            // Example: snapshot {a=1, b=2}, remove("a"), putInt("b", 3) gives values {b=3},
            // deleted {a}, put {b=3} and changed {a, b}.
            values.keySet().removeAll(deleted);
            values.putAll(pendingValues);
            prefs.values = Collections.unmodifiableMap(values);
        }
        Bundle diff = new Bundle();
        diff.putSerializable("delete", deleted);
        diff.putSerializable("put", new HashMap<>(pendingValues));
        HashSet<String> changed = new HashSet<>(deleted);
        changed.addAll(pendingValues.keySet());
        ArrayList<SharedPreferences.OnSharedPreferenceChangeListener> listeners;
        // The listeners are copied under their lock so the callbacks below run without holding it.
        synchronized (prefs.listeners) {
            listeners = new ArrayList<>(prefs.listeners.keySet());
        }
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
            for (String key : changed) {
                listener.onSharedPreferenceChanged(prefs, key);
            }
        }
        return diff;
    }

    private boolean send(Bundle diff) {
        RemotePreferences prefs = owner;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.github.libxposed.service.IXposedService");
            data.writeString(prefs.prefName);
            // A 1 before the bundle marks a non-null Parcelable, as the usual AIDL encoding
            // expects.
            data.writeInt(1);
            diff.writeToParcel(data, 0);
            prefs.service.service.remote.transact(22, data, reply, 0);
            // readException rethrows a failure the service reported; only RemoteException turns
            // into false here.
            reply.readException();
            return true;
        } catch (RemoteException e) {
            return false;
        } finally {
            // Both parcels are recycled on every path, including a failed transaction.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void apply() {
        // As SharedPreferences.apply: the snapshot holds the edits at once, the service gets them later.
        Bundle diff = update();
        // The boolean from send is discarded; the snapshot and listeners were already updated by
        // update.
        RemotePreferences.EXECUTOR.execute(() -> send(diff));
    }
}
