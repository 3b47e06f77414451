package unnamed;

/**
 * Unsigned 16-bit value (app copy of kotlin UShort); data holds the bits.
 */
public final class UShort {
    public short data;
}
