package unnamed;

/**
 * Array copies (kotlin copyInto with its default bounds).
 */
public final class ArrayHelpers {
    /**
     * Copies all of source to the start of destination; defaultMask names the bounds left at their
     * defaults and is not otherwise read.
     */
    public static void copyFloats(float[] source, float[] destination, int defaultMask) {
        System.arraycopy(source, 0, destination, 0, source.length);
    }
}
