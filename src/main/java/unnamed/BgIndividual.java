/*
 * Stateless singleton target: every instance equals every other, all share one fixed hash code and
 * printed name, and serializer() returns a value built on first use by a lazy holder set up in
 * publication thread-safety mode.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class BgIndividual implements ActivityTarget {
    public static final BgIndividual INSTANCE;
    public static final Lazy serializerLazy;

    static {
        BgIndividual bgIndividual = new BgIndividual();
        INSTANCE = bgIndividual;
        serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory((byte) 0));
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof BgIndividual);
    }

    @Override
    public final int hashCode() {
        return -1554961396;
    }

    public final Serializer serializer() {
        return (Serializer) serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "BgIndividual";
    }
}
