/*
 * Holds a long array with its count, an owner and a waiting Waiter; EMPTY is one shared
 * zero-length array.
 */
package unnamed;

public final class LongQueue {
    public static final long[] EMPTY;
    public QueueOwner owner;
    public Waiter continuation;
    public long count;
    public long[] values;

    static {
        EMPTY = new long[0];
    }
}
