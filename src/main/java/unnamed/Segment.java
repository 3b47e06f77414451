package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

/**
 * A node of a segment list (kotlinx Segment): id is its position, and it unlinks itself once every
 * slot has been cleaned.
 */
public abstract class Segment extends LockFreeNode {
    private static final AtomicIntegerFieldUpdater CLEANED = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers");
    public final long id;
    private volatile int cleanedAndPointers;

    public Segment(long id, Segment prev, int pointers) {
        super(prev);
        this.id = id;
        this.cleanedAndPointers = pointers << 16;
    }

    public abstract int getSlotCount();

    /** The waiter in slot index was cancelled. */
    public abstract void setSlot(int index, CoroutineContext context);

    @Override
    public final boolean isRemoved() {
        return this.cleanedAndPointers == getSlotCount() && getNext() != null;
    }

    /** One more slot is cleaned; the last one unlinks the segment. */
    public final void cleanUp() {
        if (CLEANED.incrementAndGet(this) == getSlotCount()) {
            unlink();
        }
    }
}
