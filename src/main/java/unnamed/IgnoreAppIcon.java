/*
 * Stateless singleton. Every instance equals every other, the hash and string are constants, and
 * the serializer is created lazily on the first serializer call.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class IgnoreAppIcon implements ActivityTarget {

    public static final IgnoreAppIcon INSTANCE = new IgnoreAppIcon();

    /**
     * In publication mode, concurrent first calls may each run the factory, but all of them
     * receive the one stored value.
     */
    public static final Lazy serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory((byte) 9));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof IgnoreAppIcon;
    }

    @Override
    public final int hashCode() {
        return 1524036218;
    }

    public final Serializer serializer() {
        return (Serializer) serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "IgnoreAppIcon";
    }
}
