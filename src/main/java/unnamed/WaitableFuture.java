package unnamed;

/**
 * The waiter bookkeeping of a future (androidx AbstractResolvableFuture): ATOMIC_HELPER sets a
 * waiter's thread and links under the helper's monitor (QueueNodeBase's synchronized helper).
 */
public final class WaitableFuture {
    public static final QueueNodeBase ATOMIC_HELPER = new QueueNodeBase() {
    };
}
