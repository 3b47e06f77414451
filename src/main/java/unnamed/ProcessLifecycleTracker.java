package unnamed;

/**
 * Counts the started and resumed activities of the process (androidx ProcessLifecycleOwner);
 * TypedRunnable kind 11 sends the delayed pause and stop.
 */
public final class ProcessLifecycleTracker {
    public final LifecycleEventRegistry registry = new LifecycleEventRegistry();
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
