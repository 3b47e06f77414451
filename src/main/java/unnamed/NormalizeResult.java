/*
 * Result of normalizing an image: an optional bitmap and an optional failure, either of which may
 * be null, with value equality.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

public final class NormalizeResult {
    public final Bitmap bitmap;
    public final ImportFailure failure;

    public NormalizeResult(Bitmap bitmap, ImportFailure failure) {
        this.bitmap = bitmap;
        this.failure = failure;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalizeResult)) {
            return false;
        }
        NormalizeResult other = (NormalizeResult) obj;
        // The bitmap is compared null-safely with equals, and failure by identity.
        return Intrinsics.areEqual(this.bitmap, other.bitmap) && this.failure == other.failure;
    }

    public final int hashCode() {
        Bitmap bitmap = this.bitmap;
        // A null field contributes 0 to the hash.
        int iHashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        ImportFailure failure = this.failure;
        return iHashCode + (failure != null ? failure.hashCode() : 0);
    }

    public final String toString() {
        Bitmap bitmap = this.bitmap;
        ImportFailure failure = this.failure;
        StringBuilder sb = new StringBuilder("NormalizeResult(bitmap=");
        sb.append(bitmap);
        sb.append(", failure=");
        sb.append(failure);
        sb.append(")");
        return sb.toString();
    }
}
