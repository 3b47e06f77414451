/*
 * Byte wrapper compared and printed as an unsigned value from 0 to 255, e.g. byte -1 prints 255
 * and sorts above 127.
 */
package unnamed;

public final class UnsignedByte implements Comparable {

    public byte data;

    @Override
    public int compareTo(Object other) {
        int thisVal = this.data & 0xFF;
        int anotherVal = ((UnsignedByte) other).data & 0xFF;
        return Integer.compare(thisVal, anotherVal);
    }

    public static UnsignedByte fromByte(byte data) {
        UnsignedByte value = new UnsignedByte();
        value.data = data;
        return value;
    }

    public String toString() {
        return "" + (this.data & 0xFF);
    }

    public boolean equals(Object obj) {
        byte own = this.data;
        // Equality and hash use the raw byte, which agrees with the unsigned ordering because the
        // mapping is one-to-one.
        return obj instanceof UnsignedByte && own == ((UnsignedByte) obj).data;
    }

    public int hashCode() {
        return Byte.hashCode(this.data);
    }
}
