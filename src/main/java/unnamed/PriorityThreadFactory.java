/*
 * Thread factory that uses namePrefix as the whole thread name, with no counter, and sets priority
 * 10, Thread.MAX_PRIORITY.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public String namePrefix;

    public final Thread newThread(Runnable r) {
        String prefix = this.namePrefix;
        Thread t = new Thread(r, prefix);
        t.setPriority(10);
        return t;
    }
}
