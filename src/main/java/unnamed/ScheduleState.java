package unnamed;

/**
 * Lifecycle of a FrameScheduler: running (ACTIVE), shut down (CLOSED), or stopped by a failure
 * (FAULTED), or held with its pending work kept for the next frame (PAUSED).
 */
public enum ScheduleState {
    ACTIVE,
    CLOSED,
    FAULTED,
    PAUSED
}
