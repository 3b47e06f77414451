/*
 * ExpandableTarget that returns whatever spec is stored in value and always reports itself
 * disabled.
 */
package unnamed;

public final class FixedStateProvider implements ExpandableTarget {
    public TrueSingleton value;

    @Override
    public final TrueSingleton getSpec() {
        return this.value;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
