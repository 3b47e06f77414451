/*
 * ExpandableTarget without a spec: getSpec returns null, isEnabled reports the flag fixed at
 * construction, and toString shows Active or New from that flag.
 */
package unnamed;

public final class EmptyState implements ExpandableTarget {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public final boolean isEnabled() {
        return this.active;
    }

    @Override // unnamed.ExpandableTarget
    public final TrueSingleton getSpec() {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
