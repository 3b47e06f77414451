package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The scroll-into-view run of a search highlight. Each new tap clears the pending run and takes
 * the new generation, so older taps stop being current. pendingAction stops the run's focus and
 * scroll animations; it runs once the scroll has settled (setActive) or a new generation starts.
 */
public final class Flag {
    public long generation;
    public Function0 pendingAction;
    public boolean active;
    public long activeToken;

    public final boolean isCurrent(long token) {
        return token == generation;
    }

    /** The tap is current and its scroll has not settled yet. */
    public final boolean accepts(long token) {
        return isCurrent(token) && !active;
    }

    public final void setActive(boolean active) {
        this.active = active;
        this.activeToken = generation;
        if (active) {
            Function0 action = pendingAction;
            pendingAction = null;
            if (action != null) {
                action.invoke();
            }
        }
    }

    /**
     * Starts a new generation with the given active state; the previous run's pending action is
     * taken off and run, which stops that run's animations.
     */
    public final void clearPending(boolean active) {
        generation++;
        this.active = active;
        Function0 action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.invoke();
        }
    }

    public final void clearState(boolean active) {
        clearPending(active);
    }
}
