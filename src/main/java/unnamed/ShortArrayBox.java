package unnamed;

/**
 * Unsigned short array (app copy of kotlin UShortArray) over its short[] storage.
 */
public final class ShortArrayBox {
    public short[] elements;
}
