/*
 * Supplies a new zero-filled three-element float array on each call to get.
 */
package unnamed;

import java.util.function.Supplier;

public final class FloatArrayFactory implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return new float[3];
    }
}
