/*
 * Holds the constant VALUE, zero. Its static initializer also constructs a WeakHashMap.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class ConstantHolder {
   public static final int VALUE;

   static {
      VALUE = 0;
      new WeakHashMap<>();
   }
}
