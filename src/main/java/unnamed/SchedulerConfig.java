package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Sizes of the shared scheduler behind Dispatchers.Default and Dispatchers.IO.
 */
public final class SchedulerConfig {
    public static final int corePoolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    /** Upper bound of worker threads, kotlinx's MAX_POOL_SIZE. */
    public static final int maxPoolSize = 2097150;
    public static final long idleKeepAlive = TimeUnit.SECONDS.toNanos(60L);
    public static final String threadNamePrefix = "DefaultDispatcher";

    private SchedulerConfig() {
    }
}
