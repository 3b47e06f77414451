package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlinx.coroutines.sync.MutexKt;

/**
 * A coroutine lock (kotlinx MutexImpl). owner is the party a resumed waiter hands the lock to;
 * referenceUpdater clears it. The locking itself is the real kotlinx mutex.
 */
public class Mutex {
    public volatile Object owner;
    public static final AtomicReferenceFieldUpdater referenceUpdater = AtomicReferenceFieldUpdater.newUpdater(Mutex.class, Object.class, "owner");
    public final kotlinx.coroutines.sync.Mutex lock = MutexKt.Mutex(false);

    public void unlock(Object owner) {
        this.lock.unlock(owner);
    }
}
