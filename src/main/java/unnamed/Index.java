/*
 * Serializable record of a version number plus a map of entries, with value equality over both
 * fields.
 */
package unnamed;
import kotlin.collections.MapsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import java.util.Map;

public final class Index {
    public int version;
    public Map entries;

    /**
     * The default state is version 1 with an empty map, so hashCode and toString work right away.
     */
    public Index() {
        this.version = 1;
        this.entries = MapsKt.emptyMap();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Index)) return false;

        Index that = (Index) other;
        if (this.version != that.version) return false;
        if (!Intrinsics.areEqual(this.entries, that.entries)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.version);
        result = 31 * result + this.entries.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Index(version=" + this.version + ", entries=" + this.entries + ")";
    }

    /**
     * Leaves the fields at their Java defaults, so version is 0 and entries is null until they are
     * assigned.
     */
    public Index(int unused) {
    }

    public static final IndexCompanion Companion = new IndexCompanion();
    /**
     * Holds one slot per property in declaration order: none for version, and a lazily created one
     * for entries. PUBLICATION mode may run the initializer more than once under contention, but
     * only one result is published.
     */
    public static final Lazy[] serializers = {
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ChoreographerSupplier((byte) 18))
    };
}
