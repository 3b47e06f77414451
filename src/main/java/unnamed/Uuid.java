/*
 * 128-bit identifier held as two longs, with an all-zero ZERO constant. Ordering, equality and
 * hashing all use both halves, and toString prints a 36-character hyphen-separated text form.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.io.Serializable;

public final class Uuid implements Comparable, Serializable
{
    public static final Uuid ZERO;
    public final long mostSigBits;
    public final long leastSigBits;

    static {
        ZERO = new Uuid(0L, 0L);
    }

    public Uuid(final long mostSigBits, final long leastSigBits) {
        this.mostSigBits = mostSigBits;
        this.leastSigBits = leastSigBits;
    }

    @Override
    public int compareTo(final Object o) {
        final Uuid uuid = (Uuid)o;
        final long mostSigBits = uuid.mostSigBits;
        final long mostSigBits2 = this.mostSigBits;
        // The halves compare as unsigned, high half first, so a high half of 0x8000000000000000
        // sorts after 1 instead of before it.
        if (mostSigBits2 != mostSigBits) {
            return Long.compareUnsigned(mostSigBits2, mostSigBits);
        }
        return Long.compareUnsigned(this.leastSigBits, uuid.leastSigBits);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof Uuid && this.mostSigBits == ((Uuid)o).mostSigBits && this.leastSigBits == ((Uuid)o).leastSigBits);
    }

    @Override
    public int hashCode() {
        // XOR of the two halves, so swapping them yields the same hash.
        return Long.hashCode(this.mostSigBits ^ this.leastSigBits);
    }

    @Override
    public String toString() {
        final byte[] array = new byte[36];
        NumberUtils.encodeLongToBytes(this.mostSigBits, array, 0, 0, 4);
        // ASCII hyphens at indices 8, 13, 18 and 23 split the 36 bytes into groups of 8, 4, 4, 4
        // and 12 characters, filled by the encodeLongToBytes calls.
        array[8] = 45;
        NumberUtils.encodeLongToBytes(this.mostSigBits, array, 9, 4, 6);
        array[13] = 45;
        NumberUtils.encodeLongToBytes(this.mostSigBits, array, 14, 6, 8);
        array[18] = 45;
        NumberUtils.encodeLongToBytes(this.leastSigBits, array, 19, 0, 2);
        array[23] = 45;
        NumberUtils.encodeLongToBytes(this.leastSigBits, array, 24, 2, 8);
        return new String(array, StandardCharsets.US_ASCII);
    }
}
