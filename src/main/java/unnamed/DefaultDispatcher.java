/*
 * Process-wide coroutine dispatcher backed by one TaskScheduler, which the static block builds
 * from SchedulerConfig. Normal dispatch and yield-dispatch differ only in the integer passed to
 * TaskScheduler.submit. close always throws, so the shared scheduler cannot be shut down through
 * this object.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.lang.invoke.VarHandle;

public final class DefaultDispatcher extends SchedulerDispatcher {


    public static final DefaultDispatcher instance;
    public TaskScheduler scheduler;

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // Passes 6, where dispatchYield passes 2. TaskScheduler decides what each value means.
        TaskScheduler.submit(this.scheduler, runnable, 6);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        TaskScheduler.submit(this.scheduler, runnable, 2);
    }

    static {
        int i = SchedulerConfig.corePoolSize;
        int i2 = SchedulerConfig.maxPoolSize;
        long j = SchedulerConfig.idleKeepAlive;
        String str = SchedulerConfig.threadNamePrefix;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.scheduler = new TaskScheduler(i, i2, j, str);
        // release fence
        VarHandle.storeStoreFence();

        // The fence above orders the scheduler store before instance is assigned, so any thread
        // that reads instance finds scheduler set.
        instance = defaultDispatcher;
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
