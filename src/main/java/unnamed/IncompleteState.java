package unnamed;

/**
 * State of a job that has handlers but has not completed: not yet started, active, or finishing
 * (completing, or cancelling with rootCause).
 */
public final class IncompleteState implements ExpandableTarget {
    public final TrueSingleton list;
    public final boolean started;
    public Throwable rootCause;
    public boolean completing;

    public IncompleteState(TrueSingleton list, boolean started, Throwable rootCause, boolean completing) {
        this.list = list;
        this.started = started;
        this.rootCause = rootCause;
        this.completing = completing;
    }

    public final boolean isCancelling() {
        return this.rootCause != null;
    }

    @Override
    public final boolean isEnabled() {
        return this.started && this.rootCause == null;
    }

    @Override
    public final TrueSingleton getSpec() {
        return this.list;
    }

    @Override
    public final String toString() {
        return "Finishing[cancelling=" + isCancelling() + ", completing=" + this.completing + ", rootCause=" + this.rootCause + ", started=" + this.started + ']';
    }
}
