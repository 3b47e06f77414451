package unnamed;

import java.util.ArrayDeque;

/** Work queued for a frame; flush() runs it in order, including work queued while it runs. */
public final class PendingWork {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public final void flush() {
        Runnable next;
        while ((next = queue.pollFirst()) != null) {
            next.run();
        }
    }
}
