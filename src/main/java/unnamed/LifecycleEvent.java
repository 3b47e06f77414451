package unnamed;

/** The process lifecycle events ProcessLifecycleTracker sends. */
public enum LifecycleEvent {
    ON_PAUSE,
    ON_STOP
}
