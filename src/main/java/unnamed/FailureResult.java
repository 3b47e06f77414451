/*
 * Outcome that carries an ImportFailure reason and compares by that reason.
 */
package unnamed;

public final class FailureResult implements Outcome {


    public ImportFailure reason;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FailureResult)) return false;
        FailureResult other = (FailureResult) obj;
        // Compares reasons with ==, so two results are equal only when they hold the same reason
        // instance.
        return this.reason == other.reason;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on reason directly, so a result needs a non-null reason to be hashed.
        return this.reason.hashCode();
    }

    @Override
    public String toString() {
        ImportFailure obj = this.reason;
        return "Failure(reason=" + obj + ")";
    }
}
