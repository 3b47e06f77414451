package unnamed;

/**
 * Lifecycle of a FrameScheduler: running (ACTIVE), shut down (CLOSED), or stopped by a failure
 * (FAULTED).
 */
public enum ScheduleState {
    ACTIVE,
    CLOSED,
    FAULTED
}
