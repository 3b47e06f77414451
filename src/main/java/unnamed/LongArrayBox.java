package unnamed;

/**
 * Unsigned long array (app copy of kotlin ULongArray) over its long[] storage.
 */
public final class LongArrayBox {
    public long[] storage;
}
