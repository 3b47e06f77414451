/*
 * Checks that BitmapLruCache evicts by byte size rather than by entry count.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {
    @Test
    public void evictsByByteBudget() {
        // At 4 bytes per ARGB_8888 pixel, each 10 × 10 bitmap takes 400 bytes, so the 800-byte
        // budget holds two and putting c evicts a.
        BitmapLruCache cache = new BitmapLruCache(2 * 10 * 10 * 4);
        cache.put("a", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.put("b", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.put("c", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertNull(cache.get("a"));
        assertNotNull(cache.get("c"));
    }
}
