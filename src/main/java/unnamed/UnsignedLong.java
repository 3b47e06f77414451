/*
 * Wraps a long whose bits are read as unsigned, so ordering and text treat values with the top bit
 * set as large.
 */
package unnamed;

/**
 * A long read as an unsigned 64-bit number (kotlin.ULong).
 */
public final class UnsignedLong implements Comparable {
    public long value;

    @Override
    public final int compareTo(Object other) {
        // compareUnsigned puts -1, which toString prints as 18446744073709551615, above every
        // other value.
        return Long.compareUnsigned(this.value, ((UnsignedLong) other).value);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof UnsignedLong && this.value == ((UnsignedLong) other).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return Long.toUnsignedString(this.value);
    }
}
