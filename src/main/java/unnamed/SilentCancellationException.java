/*
 * A CancellationException that skips stack capture: fillInStackTrace sets an empty trace and
 * returns itself.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class SilentCancellationException extends CancellationException {

    public SilentCancellationException(String message) {
        super(message);
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
