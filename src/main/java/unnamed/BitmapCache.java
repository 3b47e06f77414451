package unnamed;

/**
 * The process-wide cache of loaded app icons, keyed by cache key, with a byte budget of an eighth
 * of the heap.
 */
public final class BitmapCache {
    public static final BitmapLruCache cache = new BitmapLruCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));

    private BitmapCache() {
    }
}
