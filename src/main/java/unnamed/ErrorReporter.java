/*
 * Merges and reports throwables while making sure fatal JVM errors (VirtualMachineError,
 * ThreadDeath, LinkageError) are rethrown rather than swallowed. combineThrowables chooses which
 * of two throwables survives, and reportFailure logs a failure when an operation is given; every
 * path through reportFailure reaches rethrowFatal, which lets non-fatal throwables return
 * normally.
 */
package unnamed;

import android.util.Log;

public final class ErrorReporter {

    public volatile Errors operation;

    // Keeps the fatal one of the two throwables and attaches the other as suppressed.
    public static Throwable combineThrowables(Throwable origin, Throwable exception) {
        // With no earlier throwable the new one is returned unchanged.
        if (origin == null) {
            return exception;
        } else {
            // Passing the same instance twice returns it without making it suppress itself.
            if (origin != exception) {
                // A fatal newcomer wins over a non-fatal origin, and the origin becomes its
                // suppressed entry; otherwise origin wins.
                if ((exception instanceof VirtualMachineError || exception instanceof ThreadDeath || exception instanceof LinkageError)
                        && !(origin instanceof VirtualMachineError) && !(origin instanceof ThreadDeath)
                        && !(origin instanceof LinkageError)) {
                    // Suppressed lists are capped at eight entries; past that the losing throwable
                    // is dropped silently.
                    if (exception.getSuppressed().length < 8) {
                        exception.addSuppressed(origin);
                    }
                    return exception;
                }
                if (origin.getSuppressed().length < 8) {
                    origin.addSuppressed(exception);
                }
            }
            return origin;
        }
    }

    /**
     * A null operation skips logging, and the cause goes straight to rethrowFatal.
     */
    public static void reportFailure(Errors operation, Throwable cause) {
        if (operation != null) {

            try {
                Log.e("ExampleApp", "Window operation failed", cause);
            } catch (Throwable t) {
                // A throwable raised while logging is attached to cause, then rethrown at once if
                // it is itself fatal.
                if (t != cause && cause.getSuppressed().length < 8) {
                    cause.addSuppressed(t);
                }

                rethrowFatal(t);
            }
        }

        // A non-fatal cause returns normally from here, so callers continue after reporting.
        rethrowFatal(cause);
    }

    /**
     * Throws cause if it is fatal, otherwise the first fatal entry among its direct suppressed
     * throwables; nested suppressed lists are not searched.
     */
    public static void rethrowFatal(Throwable cause) {
        if (cause instanceof VirtualMachineError) {
            throw (VirtualMachineError) cause;
        }
        if (cause instanceof ThreadDeath) {
            throw (ThreadDeath) cause;
        }
        if (cause instanceof LinkageError) {
            throw (LinkageError) cause;
        }
        for (Throwable it : cause.getSuppressed()) {
            if (it instanceof VirtualMachineError) {
                throw (VirtualMachineError) it;
            }
            if (it instanceof ThreadDeath) {
                throw (ThreadDeath) it;
            }
            if (it instanceof LinkageError) {
                throw (LinkageError) it;
            }
        }
    }
}
