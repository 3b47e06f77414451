package unnamed;

import java.util.concurrent.CompletableFuture;

/** A load in flight: the thread running it and the future its waiters block on. */
public final class ThreadFuturePair {
    public Thread thread;
    public CompletableFuture future;
}
