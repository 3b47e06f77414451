package unnamed;

/**
 * Runs store operations one at a time: callers hold lock while they query.
 */
public final class LockedStore {
    public final Object lock = new Object();

    public Object query(StoreOperation operation) {
        synchronized (lock) {
            return operation.invoke();
        }
    }
}
