package unnamed;

import java.io.Closeable;

/**
 * A dispatcher running its tasks on a TaskScheduler's worker threads.
 */
public abstract class SchedulerDispatcher extends BaseDispatcher implements Closeable {
    @Override
    public abstract void close();
}
