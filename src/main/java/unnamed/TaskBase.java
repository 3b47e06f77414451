package unnamed;

/**
 * A task for the scheduler: when it was submitted and whether it may block its thread.
 */
public abstract class TaskBase implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public TaskBase(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
