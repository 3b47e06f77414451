/*
 * Completion callback for one of several jobs that share a PendingCounter, all feeding one
 * CancellableContinuation. A non-null cause resumes the continuation with that failure at once and
 * then disposes the handlers held in the disposer slot. A null cause counts this job as done. The
 * handler that brings the shared count to zero reads every job's final state and resumes the
 * continuation with their values, in the counter's array order.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChildCompletionHandler extends AbstractJobNode {

    /**
     * Read only through Unsafe at DISPOSER_OFFSET with volatile semantics; holds a HandlerDisposer
     * or null.
     */
    private volatile Object _disposer$volatile;

    public final PendingCounter counter;

    public final CancellableContinuation continuation;

    public DisposableHandle pendingHandle;

    /**
     * Resolved once at class load; a missing field is rethrown unchecked, which fails class
     * initialization.
     */
    public static final long DISPOSER_OFFSET;

    static {
        try {
            DISPOSER_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(
                    ChildCompletionHandler.class.getDeclaredField("_disposer$volatile"));
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public ChildCompletionHandler(final PendingCounter counter,
                                            final CancellableContinuation continuation) {
        super();
        this.counter = counter;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(final Throwable cause) {
        try {
            final CancellableContinuation continuation = this.continuation;
            if (cause != null) {
                final CompletedExceptionally exception = new CompletedExceptionally(cause, false);
                final Outcome token = continuation.tryResumeImpl(exception, null);
                // A null token leaves the continuation untouched and skips disposal.
                if (token != null) {
                    continuation.completeResume(token);
                    final HandlerDisposer disposer =
                            (HandlerDisposer) UnsafeHolder.UNSAFE.getObjectVolatile(this, DISPOSER_OFFSET);
                    if (disposer != null) {
                        disposer.disposeAll();
                    }
                }
                return;
            }
            final PendingCounter counter = this.counter;
            final AtomicIntegerFieldUpdater updater = PendingCounter.notCompletedCountUpdater;
            // Each successful job decrements once, so only the last one to finish sees zero and
            // builds the result.
            final int remaining = updater.decrementAndGet(counter);
            if (remaining != 0) {
                return;
            }
            final JobSupport[] deferreds = counter.deferreds;
            final ArrayList results = new ArrayList<>(deferreds.length);
            for (final JobSupport deferred : deferreds) {
                final Object state = deferred.getState();
                if (state instanceof ExpandableTarget) {
                    Errors.throwIllegalState("This job has not completed yet");
                    return;
                }
                if (state instanceof CompletedExceptionally) {
                    final CompletedExceptionally exception = (CompletedExceptionally) state;
                    // The first failed job in array order fails the whole collection with its
                    // cause.
                    throw exception.cause;
                }
                ShapeHolder holder;
                if (state instanceof ShapeHolder) {
                    holder = (ShapeHolder) state;
                } else {
                    holder = null;
                }
                final Object value = holder != null ? holder.shape : state;
                results.add(value);
            }
            continuation.resumeWith(results);
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it; the return type only lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable)
            throws T {
        throw (T) throwable;
    }
}
