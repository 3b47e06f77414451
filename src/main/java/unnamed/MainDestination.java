/*
 * Singleton destination that prints as "Main" and builds its serializer lazily from a
 * SerializerFactory.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class MainDestination implements ActivityTarget {
    public static final MainDestination INSTANCE = new MainDestination();
    /**
     * In PUBLICATION mode, concurrent first calls may each run the factory, but only one result is
     * kept.
     */
    public static final Lazy serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory((byte) 10));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash matches equals, which treats every MainDestination as equal.
        return 1640408839;
    }

    public final Serializer serializer() {
        return (Serializer) serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "Main";
    }
}
