package unnamed;

/**
 * Debug text helpers of the coroutine copy.
 */
public final class CoroutineUtilKt {
    private CoroutineUtilKt() {
    }

    public static String hexIdentity(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
