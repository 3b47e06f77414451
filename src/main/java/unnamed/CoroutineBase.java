package unnamed;

/**
 * Coroutine that acts as its own job. Its context is the parent context plus this job.
 */
public abstract class CoroutineBase extends Job2 implements Continuation2, ContextHolder2 {
    public final f9 context;

    public CoroutineBase(f9 parentContext, boolean active) {
        super(active);
        // Attaches to the job found in the parent context.
        initParentJob((lm) parentContext.q(ContextKeys.JOB));
        context = parentContext.m(this);
    }

    @Override
    public final f9 getContext() {
        return this.context;
    }

    @Override
    public final void handleException(CompletionFailure exception) {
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
        // A u7 state reports cancellation with its cause and its volatile flag. Any other state
        // counts as success.
        if (state instanceof u7) {
            u7 completed = (u7) state;
            onCancelled(completed.a, UnsafeHolder.UNSAFE.getIntVolatile(completed, u7.b) == 1);
        } else {
            onSuccess(state);
        }
    }

    public void onSuccess(Object state) {
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = ResultUnwrapper.exceptionOrNull(result);
        // A failed result is wrapped in u7 with the flag false.
        final Object completed = makeCompletion(exception != null ? new u7(exception, false) : result);
        // Completion waits for children and finishes later.
        if (completed == CommonUtilKt.COMPLETING_WAITING_CHILDREN) return;
        completeWith(completed);
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final f9 getCoroutineContext() {
        return context;
    }

    /**
     * start.ordinal picks how the block begins.
     */
    public final void startCoroutine(p9 start, CoroutineBase receiver, BinaryInvoker block) {
        switch (start.ordinal()) {
            case 0:
                // resumed through the interceptor; a failure is reported and then rethrown
                try {
                    QueueNodeBase.resumeCoroutine(ObjectUtils2.intercepted(((SuspendBlock) block).create(this, receiver)), yb0.a);
                } catch (Throwable throwable) {
                    // A JobCancelledException is unwrapped to its cause before it is reported.
                    Throwable actualThrowable = throwable instanceof JobCancelledException ? ((JobCancelledException) throwable).cause : throwable;
                    resumeWith(CoreUtils.wrapThrowable(actualThrowable));
                    throw sneakyThrow(actualThrowable);
                }
                break;
            case 1:
                // not started here
                break;
            case 2:
                ObjectUtils2.intercepted(((SuspendBlock) block).create(this, receiver)).resumeWith(
                        yb0.a);
                break;
            case 3: {
                // runs the block directly in the current thread
                Object result;
                try {
                    f9 coroutineContext = this.context;
                    Object previous = QueueNodeBase.threadContextInUse(coroutineContext, null);
                    try {
                        // The block must accept two arguments: the receiver and this continuation.
                        GlassUtils.checkFunctionArity(2, block);
                        result = block.invoke(receiver, this);
                    } finally {
                        // The previous thread context is restored even if the block throws.
                        QueueNodeBase.disposeResult(coroutineContext, previous);
                    }
                } catch (Throwable throwable) {
                    Throwable actualThrowable = throwable instanceof JobCancelledException ? ((JobCancelledException) throwable).cause : throwable;
                    resumeWith(CoreUtils.wrapThrowable(actualThrowable));
                    // Unlike case 0, the failure completes the coroutine and is not rethrown.
                    break;
                }
                // A suspended block completes later through this continuation.
                if (result != SuspendState.COROUTINE_SUSPENDED) {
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
        throw (T) thrown;
    }
}
