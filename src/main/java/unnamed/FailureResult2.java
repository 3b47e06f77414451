/*
 * Wraps a Throwable as a serializable failure value; equality, hashing and printed form follow the
 * wrapped exception.
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult2 implements Serializable {
    public Throwable exception;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof FailureResult2) && ObjectUtils.areEqual(this.exception, ((FailureResult2) obj).exception);
    }

    @Override
    public final int hashCode() {
        // Dereferences exception, so exception must be set before hashing.
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
