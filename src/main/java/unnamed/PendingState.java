/*
 * Mutable pair of a pending count and a dirty flag with no logic of its own.
 */
package unnamed;

public final class PendingState {
    public int pendingCount;

    public boolean dirty;
}
