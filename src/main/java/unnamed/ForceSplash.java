/*
 * A stateless singleton target: any ForceSplash equals any other, all share one hash and print
 * their name, and the serializer is built lazily on first request.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class ForceSplash implements ActivityTarget {
    public static final ForceSplash INSTANCE = new ForceSplash();
    /**
     * PUBLICATION mode may run the initializer more than once when first accesses overlap, but
     * every caller gets one published value.
     */
    public static final Lazy serializerDelegate = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer((byte) 6));

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof ForceSplash;
        }
        return true;
    }

    public final int hashCode() {
        return 1798991908;
    }

    public final Serializer serializer() {
        return (Serializer) serializerDelegate.getValue();
    }

    public final String toString() {
        return "ForceSplash";
    }
}
