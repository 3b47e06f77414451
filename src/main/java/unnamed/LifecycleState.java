package unnamed;

/** Lifecycle of a ViewSessionManager: ACTIVE until closed, then DISPOSED. */
public enum LifecycleState {
    ACTIVE,
    DISPOSED
}
