/*
 * Base for a runnable that resumes a coroutine continuation on whichever thread runs it. run
 * unwraps the DispatchedContinuation from getDelegate, installs the coroutine's thread-context
 * elements and reads the current state. It then resumes the continuation with a cancellation, a
 * failure or a success value and restores the thread context. Subclasses supply getDelegate and
 * may override getState, the result extractors and onCancellation.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends TaskBase {
    /**
     * Only modes 1 and 2 make run check the context's Job for cancellation before resuming.
     */
    public int resumeMode;

    public DispatchedTask(int i) {
        super(0L, false);
        this.resumeMode = i;
    }

    public void onCancellation(CancellationException cancellationException) {
    }

    /**
     * Only a CompletedExceptionally state counts as a failure, and yields its cause. Any other
     * state, null included, counts as success.
     */
    public Throwable getExceptionalResult(Object obj) {
        CompletedExceptionally completedExceptionally;
        if (obj instanceof CompletedExceptionally) {
            completedExceptionally = (CompletedExceptionally) obj;
        } else {
            completedExceptionally = null;
        }
        if (completedExceptionally != null) {
            return completedExceptionally.cause;
        }
        return null;
    }

    public Object getSuccessfulResult(Object obj) {
        return obj;
    }

    public final void handleFatalException(Throwable th) {
        GlassUtils.handleCoroutineException(getDelegate().getContext(), new CoroutineMachineryError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th));
    }

    public Object getState() {
        // A volatile read at CancellableContinuation.STATE_OFFSET, so it sees the latest state
        // written by another thread. The object must have a field at that offset.
        return UnsafeHolder.UNSAFE.getObjectVolatile(this, CancellableContinuation.STATE_OFFSET);
    }

    @Override
    public final void run() {
        try {
            // Keeps the checked catch clause below valid.
            if (false) {
                throw (JobCancelledException) null;
            }
            Continuation delegate = getDelegate();
            delegate.getClass();
            // The delegate must be a DispatchedContinuation. Any other type throws
            // ClassCastException, which the outer catch reports as a fatal error.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            Continuation continuation = dispatchedContinuation.continuation;
            Object obj = dispatchedContinuation.countOrElement;
            CoroutineContext context = continuation.getContext();
            context.getClass();
            // Installs the coroutine's thread-context elements. Getting NO_THREAD_ELEMENTS back
            // means nothing was installed, so no undispatched caller is looked up.
            Object threadState = QueueNodeBase.prepareSegments(context, obj);
            MarkerSymbol stateToken = QueueNodeBase.NO_THREAD_ELEMENTS;
            Job job = null;
            ThreadContextCoroutine threadContextCoroutine;
            if (threadState != stateToken) {
                threadContextCoroutine = QueueNodeBase.findThreadContextCaller(continuation, context, threadState);
            } else {
                threadContextCoroutine = null;
            }
            try {
                CoroutineContext context2 = continuation.getContext();
                context2.getClass();
                Object state = getState();
                Throwable exceptionalResult = getExceptionalResult(state);
                // A failed state skips the Job lookup entirely and resumes with its cause,
                // whatever the mode.
                if (exceptionalResult == null) {
                    int i = this.resumeMode;
                    boolean z;
                    if (i != 1 && i != 2) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (z) {
                        job = (Job) context2.get(JobKey.KEY);
                    }
                }
                // Cancellation takes priority over a successful state. For example, mode 1 with an
                // inactive Job calls onCancellation and then resumes with the Job's
                // CancellationException.
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    onCancellation(cancellationException);
                    continuation.resumeWith(CoreUtils.wrapThrowable(cancellationException));
                } else if (exceptionalResult != null) {
                    continuation.resumeWith(CoreUtils.wrapThrowable(exceptionalResult));
                } else {
                    continuation.resumeWith(getSuccessfulResult(state));
                }
            } catch (Throwable th) {
                // Restores the thread context on the failure path too, unless the caller that was
                // found still holds the saved state, which it signals by checkAndClearThreadLocal
                // returning false.
                if (threadContextCoroutine == null || threadContextCoroutine.checkAndClearThreadLocal()) {
                    QueueNodeBase.cleanupSegments(context, threadState);
                }
                throw th;
            }
            if (threadContextCoroutine == null || threadContextCoroutine.checkAndClearThreadLocal()) {
                QueueNodeBase.cleanupSegments(context, threadState);
                return;
            }
        } catch (JobCancelledException e) {
            // The cause of a JobCancelledException goes to the context's exception handler rather
            // than being treated as a fatal machinery error.
            GlassUtils.handleCoroutineException(getDelegate().getContext(), e.cause);
        } catch (Throwable th) {
            // Any other throwable, including one thrown by resumeWith, is wrapped in
            // CoroutineMachineryError and reported through the delegate's context.
            handleFatalException(th);
        }
    }

    public abstract Continuation getDelegate();
}
