package unnamed;

import java.util.function.Supplier;

/**
 * Gives each thread its own three-float HSV buffer.
 */
public final class HsvBufferSupplier implements Supplier {
    @Override
    public final Object get() {
        return new float[3];
    }
}
