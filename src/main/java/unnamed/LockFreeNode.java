/*
 * Node of a lock-free doubly linked list. Its next and prev links are read and swapped through
 * Unsafe, at field offsets resolved once in the static initializer. A next link equal to the
 * closed sentinel reads as no successor. unlink splices a node out by linking its nearest live
 * predecessor and successor to each other, and it retries while either neighbor turns out to be
 * removed. Subclasses define what removed means.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
    public static final int reserved;
    public static final long nextOffset;
    public static final long prevOffset;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            reserved = 0;
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            nextOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
            prevOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable thrown) {
            // Any failure while resolving the offsets is rethrown unchanged, checked or not, so
            // the class fails to initialize.
            throw sneakyThrow(thrown);
        }
    }

    public LockFreeNode(Segment prev) {
        _prev$volatile = prev;
    }

    public final void clearPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, prevOffset, null);
    }

    public final LockFreeNode getNext() {
        Object value = UnsafeHolder.UNSAFE.getObjectVolatile(this, nextOffset);
        if (value == GlassUtils.closedSentinel) {
            return null;
        }
        return (LockFreeNode) value;
    }

    public final void unlink() {
        // A node with no successor is the tail and stays linked.
        if (getNext() == null) {
            return;
        }
        LockFreeNode prev;
        LockFreeNode next;
        do {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long prevOff = LockFreeNode.prevOffset;
            // skip removed predecessors
            for (prev = (LockFreeNode) unsafe.getObjectVolatile(this, prevOff); prev != null && prev.isRemoved(); prev = (LockFreeNode) UnsafeHolder.UNSAFE.getObjectVolatile(prev,
                    prevOff)) {}
            LockFreeNode candidate = getNext();
            // skip removed successors, stopping at the tail
            do {
                next = candidate;
                if (!next.isRemoved()) {
                    break;
                }
                candidate = next.getNext();
            } while (candidate != null);
            Unsafe casUnsafe;
            Object current;
            LockFreeNode replacement;
            do {
                casUnsafe = UnsafeHolder.UNSAFE;
                current = casUnsafe.getObjectVolatile(next, prevOffset);
                // A successor whose prev is already null keeps it null. Otherwise the successor's
                // prev is swung to the live predecessor by compare-and-swap, which is retried on
                // contention.
                replacement = (LockFreeNode) current == null ? null : prev;
            } while (!casUnsafe.compareAndSwapObject(next, LockFreeNode.prevOffset, current, replacement));
            if (prev != null) {
                casUnsafe.putObjectVolatile(prev, LockFreeNode.nextOffset, next);
            }
        } while (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved());
    }

    public abstract boolean isRemoved();

    /**
     * Casts the throwable to an unchecked type parameter so a checked exception can be thrown
     * without being declared. It does not return normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
