/*
 * Limits how many tasks from its queue run at once on an underlying dispatcher. dispatch and
 * dispatchYield both enqueue the task first. Then, if a worker slot is free, they claim it and
 * hand the next queued task, wrapped in a DispatchTask, to the underlying dispatcher. The
 * running-worker count is shared state, changed atomically through the field updater and read
 * through Unsafe. pollTask gives a slot back only after checking under the lock that the queue is
 * really empty. Frame callbacks are forwarded to frameListener.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends BaseDispatcher implements FrameListener {
    public BaseDispatcher dispatcher;
    /**
     * Maximum number of slots that can be claimed at once; with 0, no task is ever handed on.
     */
    public int parallelism;
    private volatile int runningWorkers$volatile;
    public LockFreeQueue queue;
    public Object lock;
    public FrameListener frameListener;
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    /**
     * Raw offset of the same volatile counter, used for the unlocked reads on the fast path.
     */
    public static final long runningWorkersOffset;

    static {
        try {
            runningWorkersOffset = UnsafeHolder.UNSAFE.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public final void onFrame(final long frameTimeNanos, final CancellableContinuation continuation) {
        this.frameListener.onFrame(frameTimeNanos, continuation);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        LockFreeQueue lockFreeQueue = this.queue;
        lockFreeQueue.addLast(runnable);
        // The unlocked read is a cheap pre-check; tryAcquireWorker checks again under the lock, so
        // two callers cannot both take the last slot.
        if (UnsafeHolder.UNSAFE.getIntVolatile(this, runningWorkersOffset) < this.parallelism && tryAcquireWorker()) {
            while (true) {
                // The task handed on may be an older one rather than the one just added. Null
                // means the queue was empty, and pollTask has already released the slot.
                Runnable taskUnwrapped = pollTask();
                if (taskUnwrapped == null) {
                    return;
                }
                try {
                    BaseDispatcher baseDispatcher = this.dispatcher;
                    DispatchTask dispatchTask = new DispatchTask(this, taskUnwrapped);
                    QueueNodeBase.dispatchSafely(baseDispatcher, this, dispatchTask);
                    return;
                } catch (Throwable th) {
                    // If handing the task on fails, the claimed slot is given back before
                    // rethrowing, so the count does not stay too high.
                    runningWorkersUpdater.decrementAndGet(this);
                    throw th;
                }
            }
        }
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        LockFreeQueue lockFreeQueue = this.queue;
        lockFreeQueue.addLast(runnable);
        if (UnsafeHolder.UNSAFE.getIntVolatile(this, runningWorkersOffset) < this.parallelism && tryAcquireWorker()) {
            while (true) {
                Runnable taskUnwrapped = pollTask();
                if (taskUnwrapped == null) {
                    return;
                }
                try {
                    DispatchTask dispatchTask = new DispatchTask(this, taskUnwrapped);
                    // Same flow as dispatch, but the task is handed to the underlying dispatcher's
                    // yield path.
                    this.dispatcher.dispatchYield(this, dispatchTask);
                    return;
                } catch (Throwable th) {
                    runningWorkersUpdater.decrementAndGet(this);
                    throw th;
                }
            }
        }
    }

    /**
     * Returns the next task, or null after releasing the caller's slot.
     */
    public final Runnable pollTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.poll();
            if (runnable != null) {
                return runnable;
            }
            // Releasing the slot and checking for emptiness happen together under the lock. If a
            // task arrived after the failed poll, the slot is taken back and polling resumes, so a
            // queued task is not left without a worker.
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                atomicIntegerFieldUpdater.decrementAndGet(this);
                boolean drained = true;
                if (this.queue.size() == 0) {
                    runnable = null;
                } else {
                    drained = false;
                }
                if (drained) {
                    return runnable;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }

    /**
     * Claims one slot under the lock when the count is below parallelism; for example, with
     * parallelism 2 and two running workers it returns false, and the caller's task stays queued.
     */
    public final boolean tryAcquireWorker() {
        boolean acquired;
        boolean result = false;
        synchronized (this.lock) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
            int intVolatile = UnsafeHolder.UNSAFE.getIntVolatile(this, runningWorkersOffset);
            if (intVolatile >= this.parallelism) {
                acquired = false;
            } else {
                atomicIntegerFieldUpdater.incrementAndGet(this);
                acquired = true;
            }
            if (acquired) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ")";
    }

    /**
     * Rethrows any throwable unchecked, so a failed field lookup surfaces from class
     * initialization.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
