package unnamed;

/**
 * The process-wide settings store.
 */
public final class SharedStore {
    public static final LockedStore instance = new LockedStore();
}
