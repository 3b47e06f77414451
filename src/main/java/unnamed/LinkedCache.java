package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that drops its eldest entry beyond a size; with access order it is an LRU cache.
 * Kind 3 keeps 16 entries. Not thread-safe: callers lock it.
 */
public final class LinkedCache extends LinkedHashMap {
    public final byte kind;

    public LinkedCache(int initialCapacity, float loadFactor, boolean accessOrder, byte kind) {
        super(initialCapacity, loadFactor, accessOrder);
        this.kind = kind;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 16;
    }
}
