package unnamed;

/**
 * The activation state to keep, whether it differs from the one given, and why.
 */
public final class ActivationResult {
    public final ActivationState state;
    public final boolean changed;
    public final ResultCode status;

    public ActivationResult(ActivationState state, boolean changed, ResultCode status) {
        this.state = state;
        this.changed = changed;
        this.status = status;
    }
}
