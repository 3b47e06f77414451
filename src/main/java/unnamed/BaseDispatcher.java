package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine dispatcher: as the context's interceptor it wraps each continuation so that resuming
 * it runs on this dispatcher's threads.
 */
public abstract class BaseDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    public BaseDispatcher() {
        super(ContinuationInterceptor.Key);
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    public BaseDispatcher limitedParallelism(int parallelism) {
        QueueNodeBase.checkParallelism(parallelism);
        LimitedDispatcher limited = new LimitedDispatcher();
        limited.dispatcher = this;
        limited.parallelism = parallelism;
        limited.queue = new LockFreeQueue();
        limited.lock = new Object();
        return limited;
    }

    @Override
    public final Continuation interceptContinuation(Continuation continuation) {
        return new DispatchedContinuation(this, continuation);
    }

    @Override
    public final void releaseInterceptedContinuation(Continuation continuation) {
        // Nothing is pooled per continuation, so there is nothing to release.
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + CoroutineUtilKt.hexIdentity(this);
    }
}
