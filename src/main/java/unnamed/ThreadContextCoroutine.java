/*
 * Continuation wrapper that saves a coroutine context with its previous thread-local value and
 * restores it when the coroutine resumes or completes. saveThreadContext records the pair in a
 * ThreadLocal, restoreThreadContext hands it to QueueNodeBase.cleanupSegments and clears the
 * holder, and afterResume restores first, then resumes the inner continuation with thread elements
 * prepared through QueueNodeBase.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;

public final class ThreadContextCoroutine extends ChildContinuation {
    /**
     * Becomes true on the first save and never resets, after which reads consult the ThreadLocal.
     */
    private volatile boolean threadLocalIsSet;
    public ThreadLocal contextHolder = new ThreadLocal();

    public ThreadContextCoroutine(CoroutineContext context, Continuation continuation) {
        super(continuation, context);
    }

    @Override
    public void onEmpty() {
        this.restoreThreadContext();
    }

    /**
     * Returns false only when a context has been saved but this thread's holder is now empty; the
     * holder is cleared either way.
     */
    public final boolean checkAndClearThreadLocal() {
        boolean result;
        if (this.threadLocalIsSet && this.contextHolder.get() == null) {
            result = false;
        } else {
            result = true;
        }

        this.contextHolder.remove();
        return result;
    }

    public final void restoreThreadContext() {
        if (this.threadLocalIsSet) {
            ContextSnapshot state = (ContextSnapshot)this.contextHolder.get();
            if (state != null) {
                QueueNodeBase.cleanupSegments((CoroutineContext)state.first, state.second);
            }

            this.contextHolder.remove();
        }
    }

    public final void saveThreadContext(CoroutineContext context, Object oldValue) {
        this.threadLocalIsSet = true;
        // Stored per thread, so a restore on a different thread finds no pair.
        this.contextHolder.set(MatrixOps.newPair(context, oldValue));
    }

    @Override
    public void afterResume(Object result) {
        // Any pair saved earlier is cleaned up before the inner continuation runs.
        this.restoreThreadContext();
        result = GlassUtils.unwrapFailure(result);
        Continuation uCont = this.continuation;
        CoroutineContext ctx = uCont.getContext();
        Object oldValue = QueueNodeBase.prepareSegments(ctx, null);
        // When prepareSegments changed thread elements, a waiting caller that may restore its own
        // context is looked up through findThreadContextCaller.
        ThreadContextCoroutine undispatchedCompletion = oldValue != QueueNodeBase.NO_THREAD_ELEMENTS ? QueueNodeBase.findThreadContextCaller(uCont, ctx, oldValue) : null;
        try {
            uCont.resumeWith(result);
        } finally {
            // Cleanup is skipped only when the found caller had saved a context that this thread
            // no longer holds.
            if (undispatchedCompletion == null || undispatchedCompletion.checkAndClearThreadLocal()) {
                QueueNodeBase.cleanupSegments(ctx, oldValue);
            }

        }

    }

    public ThreadContextCoroutine(Continuation uCont, CoroutineContext context) {
        super(uCont, context);
    }
}
