/*
 * ValueWriter that writes byte, short, int and long values as unsigned decimal text. With deferred
 * set the text goes through writeString; otherwise it is appended directly to the writer, which
 * must be a JsonTextBuffer or the cast fails.
 */
package unnamed;

public final class UnsignedNumberWriter extends ValueWriter {
    public boolean deferred;

    @Override // unnamed.ValueWriter
    public final void writeByte(byte value) {
        // The 0xFF mask reads the byte as unsigned, so -1 becomes 255.
        String unsignedDecimal = String.valueOf(value & 0xFF);
        if (this.deferred) {
            writeString(unsignedDecimal);
        } else {
            unsignedDecimal.getClass();
            ((JsonTextBuffer) this.writer).write(unsignedDecimal);
        }
    }

    @Override // unnamed.ValueWriter
    public final void writeInt(int value) {
        // Reads the int as unsigned, so -1 becomes 4294967295.
        String unsignedDecimal = Integer.toUnsignedString(value);
        if (this.deferred) {
            writeString(unsignedDecimal);
        } else {
            unsignedDecimal.getClass();
            ((JsonTextBuffer) this.writer).write(unsignedDecimal);
        }
    }

    @Override // unnamed.ValueWriter
    public final void writeLong(long value) {
        // Reads the long as unsigned, so -1 becomes 18446744073709551615.
        String unsignedDecimal = Long.toUnsignedString(value);
        if (this.deferred) {
            writeString(unsignedDecimal);
        } else {
            unsignedDecimal.getClass();
            ((JsonTextBuffer) this.writer).write(unsignedDecimal);
        }
    }

    @Override // unnamed.ValueWriter
    public final void writeShort(short value) {
        // The 0xFFFF mask reads the short as unsigned, so -1 becomes 65535.
        String unsignedDecimal = String.valueOf(0xFFFF & value);
        if (this.deferred) {
            writeString(unsignedDecimal);
        } else {
            unsignedDecimal.getClass();
            ((JsonTextBuffer) this.writer).write(unsignedDecimal);
        }
    }
}
