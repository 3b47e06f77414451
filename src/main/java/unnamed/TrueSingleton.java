/*
 * ExpandableTarget that always reports enabled and never locked, returns itself as its spec, and
 * leaves toString to ParentState.
 */
package unnamed;

public final class TrueSingleton extends ParentState implements ExpandableTarget {

    @Override 
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final TrueSingleton getSpec() {
        return this;
    }

    @Override 
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
