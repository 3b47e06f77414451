/*
 * A singleton ActivityTarget that prints as "About". Every AboutSection is equal to every other
 * and hashes to one fixed constant. All of them share one serializer, which is built lazily on
 * first use.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class AboutSection implements ActivityTarget {
    public static final AboutSection INSTANCE = new AboutSection();
    /**
     * PUBLICATION mode lets threads race to build the serializer, but only the first value stored
     * is kept, and every later call returns that value.
     */
    public static final Lazy serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new ValueProvider((byte) 26));


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        // Equality depends only on the type, so a second instance would still compare equal to
        // INSTANCE.
        if (!(other instanceof AboutSection)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -697979905;
    }

    public final Serializer serializer() {
        Serializer serializer = (Serializer) serializerLazy.getValue();
        return serializer;
    }

    @Override
    public final String toString() {
        return "About";
    }

}
