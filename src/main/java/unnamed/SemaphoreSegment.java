/*
 * A fixed-size block of semaphore wait slots that extends Segment; setSlot marks a slot cancelled
 * and then runs the base class's cleanUp.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment {
    public final AtomicReferenceArray slots = new AtomicReferenceArray<>(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int getSlotCount() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void setSlot(int index, CoroutineContext context) {
        // The context argument is not read; the cancelled marker is stored before cleanUp runs, so
        // cleanUp sees this slot as cancelled.
        Outcome cancelledState = SemaphoreConstants.CANCELLED;
        this.slots.set(index, cancelledState);
        this.cleanUp();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]";
    }
}
