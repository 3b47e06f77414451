package unnamed;

/**
 * Result of writing a background config: whether the new one was committed and verified, and the
 * config in place afterwards (null when none is known).
 */
public final class CommitResult {
    public final boolean committed;
    public final LiquidBackgroundConfig config;

    public CommitResult(boolean committed, LiquidBackgroundConfig config) {
        this.committed = committed;
        this.config = config;
    }
}
