/*
 * Mutable record of a timestamp, a pending flag and the FrameStream it belongs to.
 */
package unnamed;

public final class TimedFlag {
    public long timestamp;
    public boolean pending;
    public FrameStream target;
}
