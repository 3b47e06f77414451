/*
 * Passes SharedPreferences change callbacks on to RemoteSettings. For a named key, it drops that
 * key's cached value and calls the listeners registered for that key. For a null key, it clears
 * the whole cache and calls every registered listener.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

// Events
public final class PreferenceChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ConcurrentHashMap listeners = RemoteSettings.listeners;
        ConcurrentHashMap valueCache = RemoteSettings.cache;
        if (key != null) {
            // The cache entry is removed before listeners run, so a listener that reads the
            // setting does not get the old cached value.
            valueCache.remove(key);
            // A key with no registered listeners only loses its cache entry.
            Iterable listenerSet = (CopyOnWriteArraySet) listeners.get(key);
            if (listenerSet != null) {
                Iterator listenerIterator = listenerSet.iterator();
                while (listenerIterator.hasNext()) {
                    Function0 listener = (Function0) listenerIterator.next();
                    listener.invoke();
                }
            }
        } else {
            valueCache.clear();
            Iterator listenerEntry = listeners.values().iterator();

            while (listenerEntry.hasNext()) {
                Iterable listenerSet = (CopyOnWriteArraySet) listenerEntry.next();
                // Copy-on-write sets iterate over a snapshot, so listeners added or removed during
                // these callbacks do not disturb the loop.
                Iterator listenerIterator = listenerSet.iterator();

                while (listenerIterator.hasNext()) {
                    Function0 listener = (Function0) listenerIterator.next();
                    listener.invoke();
                }
            }
        }
    }
}
