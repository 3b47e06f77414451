/*
 * Wraps one String so that equality, hashing and toString all follow that string's value.
 */
package unnamed;

public final class ViewKey {
    public String value;

    @Override
    public final boolean equals(Object other) {
        // A null value makes equals and hashCode throw NullPointerException.
        return (other instanceof ViewKey) && this.value.equals(((ViewKey) other).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return ObjectUtils.concatThreeStrings("ViewKey(value=", value, ")");
    }
}
