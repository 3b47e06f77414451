package unnamed;

/**
 * Growable primitive-array builder used while reading arrays (copy of kotlinx
 * PrimitiveArrayBuilder): size() elements are held, snapshot() returns them as a trimmed array.
 */
public abstract class BufferBase {
    public abstract int size();

    public abstract void ensureCapacity(int requiredCapacity);

    public abstract Object snapshot();

    /**
     * Makes room for one more element (kotlinx ensureCapacity with its default argument).
     */
    public static void ensureCapacityForAppend(BufferBase builder) {
        builder.ensureCapacity(builder.size() + 1);
    }
}
