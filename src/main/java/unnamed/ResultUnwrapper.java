package unnamed;

import kotlin.Result;

/**
 * Reads and makes the raw values of kotlin Result: a failure is a Result.Failure holding the
 * exception, anything else is the value itself.
 */
public final class ResultUnwrapper {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static Throwable failureOf(Object result) {
        return exceptionOrNull(result);
    }

    public static Object failure(Throwable exception) {
        exception.getClass();
        return new Result.Failure(exception);
    }

    /** The raw value is the Result itself: a failure stays a Result.Failure. */
    public static Object unwrap(Object outcome) {
        return outcome;
    }
}
