/*
 * Inclusive int range from first to last, where first greater than last means empty. Any two empty
 * ranges are equal and hash to -1 whatever their bounds, so 5..2 equals EMPTY (1..0). A non-empty
 * range hashes as first * 31 + last.
 */
package unnamed;

public final class ClosedIntRange extends IntProgression {
    public static final ClosedIntRange EMPTY = new ClosedIntRange(1, 0, 1);

    public ClosedIntRange(int start, int end, int step) {
        super(start, end, step);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClosedIntRange)) {
            return false;
        }
        // Bounds are compared unless both ranges are empty; one empty and one non-empty range
        // differ through their bounds.
        if (!isEmpty() || !((ClosedIntRange) obj).isEmpty()) {
            ClosedIntRange other = (ClosedIntRange) obj;
            if (this.first != other.first || last != other.last) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
