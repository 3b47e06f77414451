/*
 * Throws IllegalStateException or IllegalArgumentException carrying the given message; neither
 * method returns normally.
 */
package unnamed;

public final class ErrorSupport {
    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void formatError(String message) {
        throw new IllegalArgumentException(message);
    }
}
