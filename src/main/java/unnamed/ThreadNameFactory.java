/*
 * Makes daemon threads named by a prefix and the next counter value; counter must be set before
 * the first thread is requested.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon worker threads numbered from counter. */
public final class ThreadNameFactory implements ThreadFactory {
    public AtomicInteger counter;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "JaltaTix-worker-" + counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
