package unnamed;

import java.util.ArrayDeque;

/**
 * Per-thread queue of unconfined resumes (kotlinx EventLoop): nested resumes are queued instead of
 * deepening the stack. useCount counts users; each unconfined user adds 1 << 32.
 */
public final class EventLoop {
    public long useCount;
    private final ArrayDeque unconfinedQueue = new ArrayDeque();

    public final void enqueueUnconfined(DispatchedTask task) {
        this.unconfinedQueue.addLast(task);
    }

    public final void incrementUseCount(boolean unconfined) {
        this.useCount += unconfined ? 4294967296L : 1L;
    }

    public final void decrementUseCount() {
        this.useCount -= 4294967296L;
    }

    /** Runs one queued task; false when the queue is empty. */
    public final boolean processUnconfinedQueue() {
        DispatchedTask task = (DispatchedTask) this.unconfinedQueue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
