package unnamed;

/** The appearance after an update, whether it changed, and the status the update reported. */
public final class ValidationOutcome {
    public final ActivationState config;
    public final boolean changed;
    public final Object status;

    public ValidationOutcome(ActivationState config, boolean changed, Object status) {
        this.config = config;
        this.changed = changed;
        this.status = status;
    }
}
