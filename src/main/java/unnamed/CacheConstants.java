/*
 * Holds the constant VALUE, zero. Its static initializer also constructs an LruMap and a
 * ConcurrentHashMap.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheConstants {
   public static final int VALUE;

   static {
      VALUE = 0;
      new LruMap(16, 0.75F, true, (byte) 1);
      new ConcurrentHashMap<>();
   }
}
