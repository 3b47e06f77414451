package unnamed;

/** The LRU cache of kind 3 (16 entries), under the name IconHook builds it by. */
public final class LinkedCache extends LruMap {
    public LinkedCache(int initialCapacity, float loadFactor, boolean accessOrder, byte kind) {
        super(initialCapacity, loadFactor, accessOrder, kind);
    }
}
