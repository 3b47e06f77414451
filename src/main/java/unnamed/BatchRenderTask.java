package unnamed;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Renders a frame batch split in two: orderedTasks on the second pool, leftovers here. The
 * listener counts both chunks down and posts the results once. A pool that refuses the work
 * (shut down) leaves both chunks to this thread.
 */
public final class BatchRenderTask implements Runnable {
    public ExecutorService service;
    public AtomicInteger remaining;
    public ListCallback listener;
    public List leftovers;
    public List tasks;
    public List orderedTasks;

    @Override
    public final void run() {
        DispatchTask3 ordered = new DispatchTask3((byte) 7);
        ordered.target = this.listener;
        ordered.argument = this.orderedTasks;
        VarHandle.storeStoreFence();
        try {
            this.service.execute(ordered);
        } catch (RejectedExecutionException e) {
            ordered.run();
        }
        this.listener.invoke(this.leftovers);
    }
}
