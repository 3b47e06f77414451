package unnamed;

/**
 * Shared singleton. release does nothing, and onChildFailure always returns false.
 */
public final class NoOpHandle implements Releasable, ChildLink {
    public static final NoOpHandle INSTANCE = new NoOpHandle();

    @Override
    public final void release() {
    }

    @Override
    public final boolean onChildFailure(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
