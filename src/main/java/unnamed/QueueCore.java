package unnamed;

/**
 * The storage of a LockFreeQueue: a ring of tasks that doubles when full. state packs the head
 * index (low 30 bits) and the tail index (next 30 bits), so size can be read without the lock.
 */
public final class QueueCore {
    public static final long STATE_OFFSET;
    /** poll's answer when the queue moved to another core; this core never moves. */
    public static final MarkerSymbol MOVED = new MarkerSymbol("REMOVE_FROZEN");
    private static final int MASK = 0x3fffffff;

    private volatile long state;
    private Object[] items;
    public final boolean singleConsumer;

    static {
        try {
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(QueueCore.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public QueueCore(int capacity, boolean singleConsumer) {
        this.items = new Object[capacity];
        this.singleConsumer = singleConsumer;
    }

    /** Appends task; 0 means added (this core never freezes or closes). */
    public final synchronized int add(Object task) {
        int head = (int) (this.state & MASK);
        int tail = (int) (this.state >> 30 & MASK);
        int size = tail - head & MASK;
        if (size == this.items.length) {
            Object[] grown = new Object[this.items.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = this.items[(head + i) % this.items.length];
            }
            this.items = grown;
            head = 0;
            tail = size;
        }
        this.items[tail % this.items.length] = task;
        setState(head, tail + 1);
        return 0;
    }

    /** The oldest task, or null when empty. */
    public final synchronized Object poll() {
        int head = (int) (this.state & MASK);
        int tail = (int) (this.state >> 30 & MASK);
        if (head == tail) {
            return null;
        }
        int slot = head % this.items.length;
        Object task = this.items[slot];
        this.items[slot] = null;
        setState(head + 1, tail);
        return task;
    }

    public final QueueCore next() {
        return this;
    }

    private void setState(int head, int tail) {
        // Indices wrap within 30 bits; size is their difference.
        if (head >= this.items.length && tail >= this.items.length) {
            head -= this.items.length;
            tail -= this.items.length;
        }
        this.state = (long) (tail & MASK) << 30 | (head & MASK);
    }
}
