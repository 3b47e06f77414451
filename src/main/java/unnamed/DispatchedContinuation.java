package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * continuation as intercepted by dispatcher: resuming it hands the resume to the dispatcher,
 * which runs it (DispatchedTask.run) on one of its threads.
 */
public final class DispatchedContinuation extends DispatchedTask implements Continuation, CoroutineStackFrame {
    /** No result is waiting to be delivered. */
    public static final Object UNDEFINED = QueueNodeBase.UNDEFINED;

    public final BaseDispatcher dispatcher;
    public final Continuation continuation;
    /** The result the dispatched run delivers. */
    public Object pendingResult = UNDEFINED;
    /** The thread context elements of the context (their count, or the only one). */
    public final Object countOrElement;

    public DispatchedContinuation(BaseDispatcher dispatcher, Continuation continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.countOrElement = QueueNodeBase.requireValue(continuation.getContext());
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Continuation getDelegate() {
        return this;
    }

    @Override
    public final Object getState() {
        Object state = this.pendingResult;
        this.pendingResult = UNDEFINED;
        return state;
    }

    @Override
    public final void resumeWith(Object result) {
        CoroutineContext context = this.continuation.getContext();
        Throwable failure = ResultUnwrapper.exceptionOrNull(result);
        if (QueueNodeBase.isDispatchNeededSafely(this.dispatcher, context)) {
            this.pendingResult = failure == null ? result : new CompletedExceptionally(failure, false);
            this.resumeMode = 0;
            QueueNodeBase.dispatchSafely(this.dispatcher, context, this);
            return;
        }
        // Resumed here, on the calling thread, inside the context's thread state.
        Object previous = QueueNodeBase.prepareSegments(context, this.countOrElement);
        try {
            this.continuation.resumeWith(result);
        } finally {
            QueueNodeBase.cleanupSegments(context, previous);
        }
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        return this.continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.continuation : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + this.continuation + ']';
    }
}
