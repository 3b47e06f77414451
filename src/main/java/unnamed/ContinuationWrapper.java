/*
 * Continuation that keeps its own CoroutineContext but passes every resumeWith on to a
 * RetryingContinuation. As a coroutine stack frame it offers no stack trace element and names that
 * continuation as its caller frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class ContinuationWrapper implements Continuation, CoroutineStackFrame {
    public RetryingContinuation continuation;
    public CoroutineContext context;

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        // The continuation field must be set before resuming; a null one throws
        // NullPointerException here.
        this.continuation.resumeWith(obj);
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // The RetryingContinuation is returned as the caller frame, or null while it is unset.
        RetryingContinuation retryingContinuation = this.continuation;
        if (retryingContinuation != null) {
            return retryingContinuation;
        }
        return null;
    }
}
