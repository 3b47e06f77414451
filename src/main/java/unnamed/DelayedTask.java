/*
 * Schedules runnable tasks into a FrameTimestamp heap ordered by nanoTime and takes them out again
 * on dispose. scheduleTo locks the task and then the FrameTimestamp, adjusts the requested time
 * against the heap head and the queue's running timestamp, and adds the task. dispose takes the
 * same two locks in the same order to remove the task by its index. Once dispose stores
 * ObjectUtils.CLOSED in _heap, scheduleTo returns 2 and setHeap throws, so a disposed task cannot
 * be queued again.
 */
package unnamed;

/**
 * Ordered by nanoTime. _heap holds the owning FrameTimestamp while queued and ObjectUtils.CLOSED
 * once disposed.
 */
public abstract class DelayedTask implements Runnable, Comparable, ScheduledNode {
    public long nanoTime;
    private volatile Object _heap;
    public int index;

    // Returns 0 when queued, 1 when the queue is closed, 2 when this task was already disposed.
    public final int scheduleTo(long nanoTime, final FrameTimestamp frameTimestamp, final ThreadSlots threadSlots) {
        synchronized (this) {
            // The outer lock is also the one dispose holds, so a task cannot be disposed between
            // this check and the add.
            if (this._heap != ObjectUtils.CLOSED) {
                synchronized (frameTimestamp) {
                    final DelayedTask[] heap = frameTimestamp.heap;
                    DelayedTask delayedTask;
                    if (heap != null) {
                        delayedTask = heap[0];
                    }
                    else {
                        delayedTask = null;
                    }
                    final int stateOffset = ThreadSlots.stateOffset;
                    // A closed flag of 1, read with a volatile load, rejects the task with result
                    // 1 without touching the heap.
                    if (UnsafeHolder.UNSAFE.getIntVolatile(threadSlots, ThreadSlots.closedOffset) != 1) {
                        if (delayedTask == null) {
                            frameTimestamp.timestampNanos = nanoTime;
                        }
                        else {
                            final long firstNanos = delayedTask.nanoTime;
                            // Times are compared by subtraction so the order holds across nanoTime
                            // wraparound. Example: head 100, request 150 and timestamp 120 give
                            // 100 here, then 120 below, and the timestamp stays 120.
                            if (firstNanos - nanoTime < 0L) {
                                nanoTime = firstNanos;
                            }
                            final long timestampNanos = frameTimestamp.timestampNanos;
                            if (nanoTime - timestampNanos > 0L) {
                                frameTimestamp.timestampNanos = nanoTime;
                            }
                            else {
                                nanoTime = timestampNanos;
                            }
                        }
                        // The task's own time only moves forward: a task at 90 scheduled as above
                        // ends at 120, while one at 200 keeps 200.
                        if (this.nanoTime - nanoTime < 0L) {
                            this.nanoTime = nanoTime;
                        }
                        frameTimestamp.add(this);
                        return 0;
                    }
                    return 1;
                }
            }
        }
        return 2;
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            final Object heap = this._heap;
            if (heap != ObjectUtils.CLOSED) {
                IndexedHeap owner;
                if (heap instanceof FrameTimestamp) {
                    owner = (FrameTimestamp) heap;
                }
                else {
                    owner = null;
                }
                if (owner != null) {
                    synchronized (owner) {
                        // Re-read under the owner's lock so removeAt runs only while the task
                        // still points at a heap.
                        if (this._heap instanceof IndexedHeap) {
                            owner.removeAt(this.index);
                        }
                    }
                }
                this._heap = ObjectUtils.CLOSED;
            }
        }
    }
    
    @Override
    public final int compareTo(final Object o) {
        final DelayedTask delayedTask = (DelayedTask) o;
        // Uses the sign of the difference rather than Long.compare, matching the
        // wraparound-tolerant comparisons in scheduleTo.
        final long n = this.nanoTime - delayedTask.nanoTime;
        if (n > 0L) {
            return 1;
        }
        if (n < 0L) {
            return -1;
        }
        return 0;
    }
    
    public final void setHeap(final FrameTimestamp frameTimestamp) {
        if (this._heap != ObjectUtils.CLOSED) {
            this._heap = frameTimestamp;
            return;
        }
        // Attaching a disposed task fails with an invalid-argument error.
        Errors.throwInvalidArgument("Failed requirement.");
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Delayed[nanos=");
        sb.append(this.nanoTime);
        sb.append(']');
        return sb.toString();
    }
}
