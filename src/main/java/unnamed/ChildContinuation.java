package unnamed;

/**
 * Wraps a parent continuation and resumes it with failures unwrapped.
 */
public class ChildContinuation extends CoroutineBase implements CallerFrame {
    public final Continuation continuation;

    public ChildContinuation(Continuation continuation, CoroutineContext context) {
        super(context, true);
        this.continuation = continuation;
    }

    @Override
    public final boolean isHandled() {
        return true;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        // The caller-frame chain continues only when the wrapped continuation is itself a
        // CallerFrame.
        Continuation continuation = this.continuation;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    public void onEmpty() {
    }

    @Override
    public void resumeIntercepted(Object obj) {
        // Resumes through the intercepted continuation, while resumeDirect resumes on the calling
        // thread.
        QueueNodeBase.resumeCoroutine(RuntimeUtils.intercepted(this.continuation), GlassUtils.unwrapFailure(obj));
    }

    @Override
    public void resumeDirect(Object obj) {
        this.continuation.resumeWith(GlassUtils.unwrapFailure(obj));
    }
}
