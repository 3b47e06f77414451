package unnamed;

/** The appearance loaded from storage, with what was wrong, the upgrade result and whether it was written. */
public final class LoadOutcome {
    public final ActivationState config;
    public final ConfigIssue issue;
    public final ResultCode status;
    public final boolean written;
    public final boolean upgraded;

    public LoadOutcome(ActivationState config, ConfigIssue issue, ResultCode status, boolean written, boolean upgraded) {
        this.config = config;
        this.issue = issue;
        this.status = status;
        this.written = written;
        this.upgraded = upgraded;
    }
}
