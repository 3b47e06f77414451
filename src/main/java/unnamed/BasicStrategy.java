/*
 * Stateless singleton ActivityTarget. Every instance equals every other, shares one fixed hash
 * code and prints as "Basic". Its serializer is built lazily on the first request and then reused.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

public final class BasicStrategy implements ActivityTarget {
    public static final BasicStrategy INSTANCE = new BasicStrategy();
    /**
     * PUBLICATION mode lets racing threads each compute the value, but only the first result is
     * published.
     */
    public static final Lazy cachedSerializer = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new ValueProvider((byte) 29));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BasicStrategy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -697082720;
    }

    public final KSerializer serializer() {
        return (KSerializer) cachedSerializer.getValue();
    }

    @Override
    public final String toString() {
        return "Basic";
    }
}
