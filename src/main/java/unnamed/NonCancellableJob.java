/*
 * Supplies one shared kotlinx.coroutines Job that always reports itself active: isActive is true,
 * while isCompleted and isCancelled are false. It has no parent and no children, and cancel does
 * nothing. Completion handlers and children are accepted but only get back NoOpHandle.INSTANCE;
 * the handler arguments are not stored. Operations that would wait for or explain an end (join,
 * onJoin and getCancellationException) throw instead.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause0;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;

/** A job that is always active and ignores cancellation. */
public final class NonCancellableJob extends AbstractCoroutineContextElement implements Job {
    /**
     * The single shared instance.
     */
    public static final NonCancellableJob INSTANCE;

    private NonCancellableJob() {
        // Registers under JobKey.KEY as its coroutine context key.
        super(JobKey.KEY);
    }

    @Override
    public final Object join(Continuation continuation) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean cancellingOnly, boolean immediate, Function1 handler) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final ChildHandle attachChild(ChildJob childJob) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final boolean start() {
        // Returns false because there is nothing to start; the job reports active from
        // construction.
        return false;
    }

    @Override
    public final DisposableHandle invokeOnCompletion(Function1 handler) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final boolean isCompleted() {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final Sequence getChildren() {
        return SequencesKt.emptySequence();
    }

    @Override
    public final SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final Job plus(Job other) {
        // Combining with another job just returns that other job, so this instance drops out
        // instead of being merged.
        return other;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    static {
        INSTANCE = new NonCancellableJob();
    }
}
