/*
 * Singleton companion for the BackgroundExcept value. It offers one shared INSTANCE, type-based
 * equality with a fixed hash, and a Serializer that is built lazily on first use.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class BackgroundExceptCompanion implements ActivityTarget {

    public static final BackgroundExceptCompanion INSTANCE = new BackgroundExceptCompanion();

    /**
     * With Kotlin's PUBLICATION mode, concurrent first readers may each run the provider, but only
     * one resulting serializer is kept.
     */
    public static final Lazy serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new ValueProvider((byte) 28));

    @Override
    public final boolean equals(final Object o) {
        // Any BackgroundExceptCompanion counts as equal, which matches the constant hashCode.
        return this == o || o instanceof BackgroundExceptCompanion;
    }


    @Override
    public final int hashCode() {
        return -29276107;
    }

    public final Serializer serializer() {
        return (Serializer) serializerLazy.getValue();
    }


    @Override
    public final String toString() {
        return "BackgroundExcept";
    }
}
