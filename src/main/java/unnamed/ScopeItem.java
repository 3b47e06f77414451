package unnamed;

/** Route to the scope screen. */
public final class ScopeItem implements ActivityTarget {
    public static final ScopeItem INSTANCE = new ScopeItem();

    @Override
    public final String toString() {
        return "Scope";
    }
}
