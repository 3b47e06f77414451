package unnamed;

import sun.misc.Unsafe;

/**
 * Node of a lock-free singly linked ring (kotlinx LockFreeLinkedListNode). A node is removed by
 * swinging its own next to a RemovedMarker of its successor; walks skip and unlink such nodes.
 * The ring's head (TrueSingleton) is never removed.
 */
public class ParentState {
    public static final long NEXT_OFFSET;
    public static final long REMOVED_REF_OFFSET;
    private volatile Object _next = this;
    /** The one RemovedMarker pointing at this node, shared by everyone who removes its predecessor. */
    private volatile Object _removedRef;

    static {
        try {
            NEXT_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(ParentState.class.getDeclaredField("_next"));
            REMOVED_REF_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(ParentState.class.getDeclaredField("_removedRef"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The raw next: a node, or a RemovedMarker once this node is removed. */
    public final Object nextNode() {
        return UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
    }

    public boolean isLocked() {
        return nextNode() instanceof RemovedMarker;
    }

    /** The live successor, unlinking removed nodes met on the way. */
    public final ParentState getNextNode() {
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        while (true) {
            Object next = nextNode();
            if (next instanceof RemovedMarker) {
                return ((RemovedMarker) next).item;
            }
            ParentState node = (ParentState) next;
            Object after = node.nextNode();
            if (!(after instanceof RemovedMarker)) {
                return node;
            }
            // node is removed: link past it, or start over if this node changed meanwhile.
            unsafe.compareAndSwapObject(this, NEXT_OFFSET, node, ((RemovedMarker) after).item);
        }
    }

    /** Called on the successor of a node just removed: unlinks the removed nodes in front of it. */
    public final void resumeJob() {
        ParentState node = this;
        while (node.isLocked()) {
            node = node.getNextNode();
        }
        node.getNextNode();
    }

    /** Appends node before head, this ring's head; retried while the last node changes. */
    public final void addLast(ParentState node) {
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        while (true) {
            ParentState last = this;
            for (ParentState next = getNextNode(); next != this; next = next.getNextNode()) {
                last = next;
            }
            node._next = this;
            if (unsafe.compareAndSwapObject(last, NEXT_OFFSET, this, node)) {
                return;
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + CoroutineUtilKt.hexIdentity(this);
    }
}
