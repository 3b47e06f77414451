/*
 * A least-recently-used cache of bitmaps keyed by string. Each entry's size is its bitmap's
 * allocation in bytes, so maxSize acts as a byte budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        String k = (String) key;
        Bitmap b = (Bitmap) value;
        k.getClass();
        b.getClass();
        return b.getAllocationByteCount();
    }
}
