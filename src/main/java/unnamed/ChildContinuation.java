/*
 * Coroutine body that wraps a caller's continuation and passes this coroutine's result, after
 * unwrapFailure, back to it. It reports its failures as handled, and it offers the wrapped
 * continuation as the caller frame for coroutine stack walking, with no stack trace element of its
 * own.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public class ChildContinuation extends CoroutineBase implements CoroutineStackFrame {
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
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    public void onEmpty() {
    }

    /**
     * Resumes through the continuation's interceptor, so the caller can be dispatched by its own
     * context, while afterResume resumes it directly.
     */
    @Override
    public void afterCompletion(Object obj) {
        QueueNodeBase.resumeStackSafe(IntrinsicsKt.intercepted(this.continuation), GlassUtils.unwrapFailure(obj));
    }

    @Override
    public void afterResume(Object obj) {
        this.continuation.resumeWith(GlassUtils.unwrapFailure(obj));
    }
}
