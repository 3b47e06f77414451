package unnamed;

/**
 * Steps of the generated hashCode of data classes.
 */
public final class HashMath {
    private HashMath() {
    }

    /** Adds value's hash to the running result and multiplies by the factor. */
    public static int accumulate(int value, int result, int factor) {
        return (result + Integer.hashCode(value)) * factor;
    }
}
