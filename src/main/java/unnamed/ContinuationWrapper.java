package unnamed;

/**
 * Forwards resumes to continuation and reports it as the caller frame.
 */
public final class ContinuationWrapper implements Continuation2, CallerFrame {
    public RetryingContinuation continuation;
    public ExecutionContext context;

    @Override
    public final ExecutionContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.continuation.resumeWith(obj);
    }

    @Override
    public final CallerFrame getCallerFrame() {
        // Returns null before a continuation is set; resumeWith has no such check.
        RetryingContinuation retryingContinuation = this.continuation;
        if (retryingContinuation != null) {
            return retryingContinuation;
        }
        return null;
    }
}
