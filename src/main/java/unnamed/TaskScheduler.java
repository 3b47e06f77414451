package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker threads shared by Dispatchers.Default and Dispatchers.IO: CPU tasks run on at most
 * corePoolSize threads, blocking tasks get further threads up to maxPoolSize. Idle workers end
 * after idleKeepAlive nanoseconds.
 */
public final class TaskScheduler implements ThreadFactory {
    public final String schedulerName;
    private final AtomicInteger workerCount = new AtomicInteger();
    private final ThreadPoolExecutor cpuWorkers;
    private final ThreadPoolExecutor blockingWorkers;

    public TaskScheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.schedulerName = schedulerName;
        this.cpuWorkers = new ThreadPoolExecutor(corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS, new LinkedBlockingQueue<>(), this);
        this.cpuWorkers.allowCoreThreadTimeOut(true);
        this.blockingWorkers = new ThreadPoolExecutor(0, Math.max(1, maxPoolSize - corePoolSize), idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS, new SynchronousQueue<>(), this);
    }

    /** mask carries Kotlin's default-argument bits: bit 4 set means the default, unfair dispatch. */
    public static void submit(TaskScheduler scheduler, Runnable block, int mask) {
        scheduler.dispatch(block, false, (mask & 4) == 0);
    }

    public final void dispatch(Runnable block, boolean blocking, boolean fair) {
        (blocking ? this.blockingWorkers : this.cpuWorkers).execute(block);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.schedulerName + "-worker-" + this.workerCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
