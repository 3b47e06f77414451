/*
 * Holds one shared Lazy; PUBLICATION mode allows concurrent initialization but publishes one
 * value.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyHolder {
    public static final Lazy lazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new ChoreographerSupplier((byte) 28));
}
