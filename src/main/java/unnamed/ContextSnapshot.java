/*
 * Mutable pair compared by value: equals checks both fields through ObjectUtils.areEqual, and
 * hashCode mixes them so equal pairs hash alike, with null counting as 0.
 */
package unnamed;

/**
 * Two values side by side (kotlin.Pair with open fields).
 */
public class ContextSnapshot {
    public Object first;
    public Object second;

    public ContextSnapshot() {
    }

    public ContextSnapshot(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ContextSnapshot && ObjectUtils.areEqual(this.first, ((ContextSnapshot) obj).first)
                && ObjectUtils.areEqual(this.second, ((ContextSnapshot) obj).second);
    }

    @Override
    public int hashCode() {
        // Order matters: first hashing to 2 and second to 5 gives 2*31+5 = 67, swapped gives 161.
        return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
