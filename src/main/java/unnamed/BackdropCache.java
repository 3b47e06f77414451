package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache of rendered backdrops, bounded by the byte cost given with each entry.
 * entries is in access order, so eviction starts with the entry used longest ago. All access
 * holds lock.
 */
public final class BackdropCache {
    public static final class Node {
        public final Object value;
        public final long size;

        public Node(Object value, long size) {
            this.value = value;
            this.size = size;
        }
    }

    public final Object lock = new Object();
    public final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);
    public final long maxSize;
    public long totalSize;

    public BackdropCache() {
        this(32L * 1024 * 1024);
    }

    public BackdropCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public final Object get(Object key) {
        synchronized (this.lock) {
            Node node = (Node) this.entries.get(key);
            return node != null ? node.value : null;
        }
    }

    /**
     * An entry costing more than the whole budget is not kept. Otherwise the oldest entries are
     * evicted until the new one fits.
     */
    public final void put(Object key, Object value, long size) {
        synchronized (this.lock) {
            Node old = (Node) this.entries.remove(key);
            if (old != null) {
                this.totalSize -= old.size;
            }
            if (size > this.maxSize) {
                return;
            }
            Iterator it = this.entries.entrySet().iterator();
            while (this.totalSize + size > this.maxSize && it.hasNext()) {
                this.totalSize -= ((Node) ((Map.Entry) it.next()).getValue()).size;
                it.remove();
            }
            this.entries.put(key, new Node(value, size));
            this.totalSize += size;
        }
    }

    public final void evictAll() {
        synchronized (this.lock) {
            this.entries.clear();
            this.totalSize = 0;
        }
    }
}
