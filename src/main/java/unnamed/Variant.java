/*
 * Value type that pairs a file with a size and compares them by both fields.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

public final class Variant {
    public static final VariantCompanion Companion = new VariantCompanion();
    public String file;
    public int size;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Variant)) {
            return false;
        }
        Variant variant = (Variant) obj;
        if (this.size != variant.size) {
            return false;
        }
        // areEqual accepts a null file, but hashCode calls file.hashCode, so file must be non-null
        // before the object is hashed.
        if (!Intrinsics.areEqual(this.file, variant.file)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.file.hashCode() + (Integer.hashCode(this.size) * 31);
    }

    @Override
    public final String toString() {
        return "Variant(size=" + this.size + ", file=" + this.file + ")";
    }
}
