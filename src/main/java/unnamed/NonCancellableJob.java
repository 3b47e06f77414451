package unnamed;

import java.util.concurrent.CancellationException;

/** A job that is always active and ignores cancellation. */
public final class NonCancellableJob extends AbstractJob implements ManagedJob {
    /**
     * The single shared instance. Its key is set in the static block.
     */
    public static final NonCancellableJob INSTANCE;

    @Override
    public final Object join(SuspendContinuation continuation) {
        // Joining is unsupported because the job never completes.
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * Cancellation is ignored, so isActive stays true.
     */
    @Override
    public final void cancel(CancellationException cancellationException) {
    }

    @Override
    public final CompletionHandle invokeOnCompletion(boolean cancellingOnly, boolean immediate, CompletionListener handler) {
        // Handlers can never fire, so a no-op handle is returned.
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final ChildLink attachChild(ChildTask childJob) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final boolean start() {
        // False because the job is already active.
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    static {
        var key = CompanionObject.JOB_KEY;
        var job = new NonCancellableJob();
        job.key = key;
        INSTANCE = job;
    }
}
