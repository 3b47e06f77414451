/*
 * Coroutine job whose results and cancellation pass through a ChannelSegment coordinator.
 * Cancelling closes the coordinator and then finishes the job. Success cancels the channel.
 * Awaiting, taking the result and suspending are delegated to the coordinator. coordinator must be
 * assigned before any of these calls.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.concurrent.CancellationException;

public final class JobCoroutine extends CoroutineBase implements CancellableJob, BaseJob {
    public ChannelSegment coordinator;

    public JobCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        Object state = getState();
        // Does nothing for a job that has already completed exceptionally or is already
        // cancelling, so repeated cancel calls issue no second cancellation.
        if ((state instanceof CompletedExceptionally) || ((state instanceof IncompleteState) && ((IncompleteState) state).isCancelling())) {
            return;
        }
        // A null cause is replaced with a JobCancellationException that carries this job's name
        // and a reference to the job.
        cancelInternal(cancellationException == null ? new JobCancellationException(nameString(), null, this) : cancellationException);
    }

    @Override
    public final void onCancelled(Throwable cause, boolean handled) {
        ChannelSegment channelSegment = this.coordinator;
        // Stops here if the coordinator accepted the cause when closed, or if the cause was
        // already handled. Otherwise the exception is passed to the context's coroutine exception
        // handling.
        if (channelSegment.close(cause, false) || handled) {
            return;
        }
        GlassUtils.handleCoroutineException(this.context, cause);
    }

    @Override
    public final void onSuccess(Object state) {
        BaseJob.cancelChannel(this.coordinator);
    }

    @Override
    public final Object takeResult() {
        return this.coordinator.takeResult();
    }

    @Override
    public final Object await(BaseContinuation continuation) {
        ChannelSegment channelSegment = this.coordinator;
        // May return the suspension marker, in which case the result arrives later through the
        // continuation.
        Object objAwaitSuspend = ChannelSegment.awaitSuspend(channelSegment, continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return objAwaitSuspend;
    }

    @Override
    public final Object suspendWith(Object state, ContinuationImpl caller) {
        return this.coordinator.suspendWith(state, caller);
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The coordinator is closed with the cause before the job finishes, so waiters on the
        // coordinator are released with that cause.
        this.coordinator.close(cause, true);
        finish(cause);
    }
}
