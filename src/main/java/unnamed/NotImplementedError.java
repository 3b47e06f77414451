package unnamed;

/**
 * Indicates that an operation is not implemented.
 */
public final class NotImplementedError extends Error {

    /**
     * Creates a [NotImplementedError] with the specified detail message.
     */
    public NotImplementedError(final String message) {
        super(message);
    }

    /**
     * Creates a [NotImplementedError] with the specified detail [message] and [cause].
     */
    public NotImplementedError(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a [NotImplementedError] with the default message.
     */
    public NotImplementedError() {
        // Delegates to the one-argument constructor with a fixed default message, so no cause is
        // set.
        this("An operation is not implemented.");
    }
}
