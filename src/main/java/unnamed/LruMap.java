package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap kept in access order when accessOrder is set; once it holds more than its
 * initial capacity, the least recently used entry is dropped. kind tells the owners apart (1 the
 * cache constants, 2 the resampler, 3 the icon shape cache, built as LinkedCache). Not
 * thread-safe: callers lock it.
 */
public class LruMap extends LinkedHashMap {
    public final int maxEntries;
    public final byte kind;

    public LruMap(int capacity, float loadFactor, boolean accessOrder, byte kind) {
        super(capacity, loadFactor, accessOrder);
        this.maxEntries = capacity;
        this.kind = kind;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }
}
