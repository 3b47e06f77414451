/*
 * Process-wide registry that holds listeners weakly, adding them under a shared lock, so an entry
 * lasts only while something else references the listener.
 */
package unnamed;

import kotlin.Unit;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    public static final Object lock = new Object();
    public static final WeakHashMap<RegisteredListener, Unit> registry = new WeakHashMap<>();

    public static void register(RegisteredListener listener) {
        synchronized (lock) {
            WeakHashMap<RegisteredListener, Unit> map = registry;
            map.put(listener, Unit.INSTANCE);
        }
    }
}
