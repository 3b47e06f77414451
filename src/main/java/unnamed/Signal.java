package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener of a resolvable future: task run on executor when the future completes.
 */
public final class Signal {
    /** Marks the listener list as already run. */
    public static final Signal TOMBSTONE = new Signal(null, null);

    public final Runnable task;
    public final Executor executor;
    public Signal next;

    public Signal(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
