/*
 * Stateless ActivityTarget exposed through INSTANCE; any two Developer objects compare equal,
 * share one fixed hash and print as "Developer", and serializer() returns a serializer built
 * lazily on first use and then reused.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class Developer implements ActivityTarget {

    public static final Developer INSTANCE = new Developer();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // PUBLICATION is Kotlin's mode in which concurrent first reads may each run the factory,
        // but one published value is then shared.
        $cachedSerializer$delegate = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory((byte) 3));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any Developer counts as equal, which matches the constant hashCode.
        if (o instanceof Developer) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -556538052;
    }

    @Override
    public final String toString() {
        return "Developer";
    }

    public final Serializer serializer() {
        Lazy lazyDelegate = $cachedSerializer$delegate;
        return (Serializer) lazyDelegate.getValue();
    }
}
