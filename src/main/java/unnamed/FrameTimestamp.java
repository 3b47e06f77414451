/*
 * Adds one mutable nanosecond timestamp field to PriorityHeap.
 */
package unnamed;

public final class FrameTimestamp extends PriorityHeap {
    public long timestampNanos;
}
