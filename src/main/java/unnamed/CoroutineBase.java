/*
 * Serves as the base for a coroutine that is also its own job. The constructor attaches to the
 * parent's job and builds a context that holds this object. resumeWith passes each result into the
 * job's completion machinery, and onCompletionInternal then sends the final state to the
 * overridable onCancelled or onSuccess hook. startCoroutine creates the block's continuation with
 * this object as its completion and starts it according to the CoroutineStart value. Subclasses
 * add behaviour only through those two hooks and afterResume, because the other overrides are
 * final.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

public abstract class CoroutineBase extends JobSupport implements Continuation, CoroutineScope {
    /**
     * Built once in the constructor. Because this object is added to it, code running under this
     * context finds this job in it.
     */
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        super(active);
        // Attaches to the job found in the parent context; a kotlinx job there parents the mirror.
        initParentJob((Job) parentContext.get(JobKey.KEY));
        // CoroutineContext.plus lets right-hand elements replace left-hand ones with the same key.
        // Adding this object after the parent context therefore puts it in place of any parent
        // element under its key, and the value from mirrorOf is added last.
        context = parentContext.plus(this).plus(mirrorOf((Job) parentContext.get(Job.Key)));
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void handleException(Throwable exception) {
        GlassUtils.handleCoroutineException(this.context, exception);
    }

    @Override
    public final String nameString() {
        return super.nameString();
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    @Override
    public final void onCompletionInternal(Object state) {
        // A CompletedExceptionally state reports cancellation with its cause and its volatile flag. Any other state
        // counts as success.
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally completed = (CompletedExceptionally) state;
            onCancelled(completed.cause, UnsafeHolder.UNSAFE.getIntVolatile(completed, CompletedExceptionally.HANDLED_OFFSET) == 1);
        } else {
            onSuccess(state);
        }
    }

    public void onSuccess(Object state) {
    }

    @Override
    public final void resumeWith(Object result) {
        // Yields null for a successful result, which is then passed on unchanged as the completion
        // state.
        Throwable exception = ResultUnwrapper.exceptionOrNull(result);
        // A failed result is wrapped in CompletedExceptionally with the flag false.
        final Object completed = makeCompletingOnce(exception != null ? new CompletedExceptionally(exception, false) : result);
        // While completion is still waiting for children, afterResume is skipped here, so it runs
        // only once the state is final.
        if (completed == CommonUtilKt.COMPLETING_WAITING_CHILDREN) return;
        afterResume(completed);
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

    /**
     * The branch is chosen by the ordinal of kotlinx CoroutineStart, whose constants run DEFAULT,
     * LAZY, ATOMIC and UNDISPATCHED.
     */
    public final void startCoroutine(CoroutineStart start, CoroutineBase receiver, Function2 block) {
        switch (start.ordinal()) {
            case 0:
                // resumed through the interceptor; a failure is reported and then rethrown
                try {
                    QueueNodeBase.resumeStackSafe(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, this)), Unit.INSTANCE);
                } catch (Throwable throwable) {
                    // A JobCancelledException is unwrapped, so the job completes with the
                    // underlying cause rather than the wrapper.
                    Throwable actualThrowable = throwable instanceof JobCancelledException ? ((JobCancelledException) throwable).cause : throwable;
                    resumeWith(CoreUtils.wrapThrowable(actualThrowable));
                    // sneakyThrow itself throws, so the outer throw only satisfies the compiler.
                    // The caller sees the same throwable the job completed with.
                    throw sneakyThrow(actualThrowable);
                }
                break;
            case 1:
                // not started here
                break;
            case 2:
                // The throwable is not caught on this path, so a failure while resuming reaches
                // the caller without first completing the job.
                IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, this)).resumeWith(
                        Unit.INSTANCE);
                break;
            case 3: {
                // runs the block directly in the current thread
                Object result;
                try {
                    CoroutineContext coroutineContext = this.context;
                    // The value returned here is handed back in the finally block, so the state is
                    // restored even when the block throws.
                    Object previous = QueueNodeBase.prepareSegments(coroutineContext, null);
                    try {
                        GlassUtils.checkFunctionArity(2, block);
                        result = block.invoke(receiver, this);
                    } finally {
                        QueueNodeBase.cleanupSegments(coroutineContext, previous);
                    }
                } catch (Throwable throwable) {
                    Throwable actualThrowable = throwable instanceof JobCancelledException ? ((JobCancelledException) throwable).cause : throwable;
                    resumeWith(CoreUtils.wrapThrowable(actualThrowable));
                    // Unlike the first branch, a failure here only completes the job exceptionally
                    // and is not rethrown.
                    break;
                }
                // A suspended block completes later through this object's resumeWith. A direct
                // result completes the job at once.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    resumeWith(result);
                }
                break;
            }
            default:
                Errors.throwUnsupported(
                );
                break;
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast has no effect at run time and the original throwable is thrown
        // unchanged, checked or not.
        throw (T) thrown;
    }
}
