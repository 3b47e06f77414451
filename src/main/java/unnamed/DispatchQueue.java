package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * The callbacks waiting for emoji metadata, and the load state they are told of (androidx
 * EmojiCompat): mode 1 loaded, 2 failed.
 */
public final class DispatchQueue {
    public Object lock;
    public Collection pending;
    public byte mode;
    public Handler handler;

    /** Marks the load failed and posts the waiting callbacks, taken out under the write lock. */
    public final void enqueueError(Throwable throwable) {
        ReadWriteLock readWriteLock = (ReadWriteLock) this.lock;
        ArrayList pendingBatch = new ArrayList();
        readWriteLock.writeLock().lock();
        try {
            this.mode = 2;
            pendingBatch.addAll(this.pending);
            this.pending.clear();
        } finally {
            readWriteLock.writeLock().unlock();
        }
        this.handler.post(new ListDispatcher(pendingBatch, this.mode, throwable));
    }
}
