/*
 * Stateless singleton that stands for the background case of ActivityTarget and renders as
 * "Background". Its serializer is created lazily, once, in PUBLICATION mode.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class BackgroundType implements ActivityTarget {
    public static final BackgroundType INSTANCE = new BackgroundType();
    public static final Lazy serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new ValueProvider((byte) 27));

    /**
     * Any BackgroundType equals any other, so the constant hashCode below stays consistent with
     * equals.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackgroundType)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        return 1096107004;
    }

    public final Serializer serializer() {
        return (Serializer)serializerLazy.getValue();
    }

    public final String toString() {
        return "Background";
    }
}
