package unnamed;

/**
 * A failure inside the coroutine machinery itself, reported to the context's exception handler.
 */
public final class CoroutineMachineryError extends Error {
    public CoroutineMachineryError(String message, Throwable cause) {
        super(message, cause);
    }
}
