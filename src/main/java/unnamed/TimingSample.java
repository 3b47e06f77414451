/*
 * Mutable record of one timed window: start and end times, frames counted and frames dropped.
 */
package unnamed;

public final class TimingSample {
    public int droppedCount;
    public long endTime;
    public int frameCount;
    public long startTime;
}
