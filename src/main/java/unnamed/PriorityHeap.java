/*
 * Binary min-heap of DelayedTask ordered by compareTo. Each task stores its own array index and
 * its owning heap, so it can be found and removed directly. The element count lives in a volatile
 * field that is read and written through Unsafe at sizeOffset. add appends and sifts up, removeAt
 * fills the hole with the last task and sifts it up or down, and swap keeps each task's index
 * equal to its slot.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Arrays;

public abstract class PriorityHeap implements IndexedHeap {

    public DelayedTask[] heap;
    private volatile int _size$volatile;

    public static final long sizeOffset;
    static {
        try {
            Field f = PriorityHeap.class.getDeclaredField("_size$volatile");
            sizeOffset = UnsafeHolder.UNSAFE.objectFieldOffset(f);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The array starts with 4 slots and doubles when full. For example, a full 4-slot array grows
     * to 8, and the new task goes into slot 4 before sifting up.
     */
    public final void add(DelayedTask node) {
        // Casting this to FrameTimestamp means the concrete subclass must be a FrameTimestamp.
        node.setHeap((FrameTimestamp) this);
        DelayedTask[] heap = this.heap;
        if (heap == null) {
            heap = new DelayedTask[4];
            this.heap = heap;
        } else if (size() >= heap.length) {
            heap = Arrays.copyOf(heap, size() * 2);
            this.heap = heap;
        }

        int position = size();
        UnsafeHolder.UNSAFE
                .putIntVolatile(this, sizeOffset, position + 1);
        heap[position] = node;
        node.index = position;
        siftUp(position);
    }

    /**
     * Volatile read, so a thread calling size sees the latest count written by add or removeAt.
     */
    public int size() {
        return UnsafeHolder.UNSAFE
                .getIntVolatile(this, sizeOffset);
    }

    /**
     * Removes and returns the task at index. The heap array must already exist. The returned task
     * is detached, with heap set to null and index -1, and its slot is cleared.
     */
    public final DelayedTask removeAt(int index) {
        DelayedTask last;
        DelayedTask[] heap = this.heap;
        heap.getClass();
        int lastSize = size() - 1;
        UnsafeHolder.UNSAFE.putIntVolatile(this, sizeOffset, lastSize);
        // When index is the last slot, nothing needs moving: the task to return is already at
        // position size().
        if (index < size()) {
            swap(index, size());
            int parent = (index - 1) / 2;
            if (index > 0) {
                DelayedTask current = heap[index];
                current.getClass();
                DelayedTask parentTask = heap[parent];
                parentTask.getClass();
                // If the task moved into the hole is smaller than its parent, it can only rise, so
                // it sifts up and the downward pass is skipped.
                if (current.compareTo(parentTask) < 0) {
                    swap(index, parent);
                    siftUp(parent);
                    last = heap[size()];
                    last.getClass();
                    last.setHeap((FrameTimestamp) null);
                    last.index = -1;
                    heap[size()] = null;
                    return last;
                }
            }

            while (true) {
                int left = 2 * index;
                int right = left + 1;
                // Stops when index has no child, that is, when slot 2*index+1 lies past the end.
                if (right >= size()) {
                    break;
                }

                heap.getClass();
                // left now holds 2*index+2 and right holds 2*index+1, which are the two children
                // of index in a zero-based heap. For example, index 1 gives children 3 and 4.
                left += 2;
                int child;
                if (left < size()) {
                    DelayedTask leftTask = heap[left];
                    leftTask.getClass();
                    DelayedTask rightTask = heap[right];
                    rightTask.getClass();
                    if (leftTask.compareTo(rightTask) < 0) {
                        child = left;
                    } else {
                        child = right;
                    }
                } else {
                    // Only child 2*index+1 exists, so it is the one to compare.
                    child = right;
                }

                DelayedTask current = heap[index];
                current.getClass();
                DelayedTask childTask = heap[child];
                childTask.getClass();
                // Stops once the task is no larger than its smaller child. A tie leaves the task
                // in place.
                if (current.compareTo(childTask) <= 0) {
                    break;
                }

                swap(index, child);
                index = child;
            }
        }

        last = heap[size()];
        last.getClass();
        last.setHeap((FrameTimestamp) null);
        last.index = -1;
        heap[size()] = null;
        return last;
    }

    /**
     * Moves the task at index toward the root while its parent compares greater. For example,
     * index 5 checks parent 2, then parent 0.
     */
    public final void siftUp(int index) {
        while (true) {
            if (index > 0) {
                DelayedTask[] heap = this.heap;
                heap.getClass();
                int parent = (index - 1) / 2;
                Comparable parentTask = heap[parent];
                parentTask.getClass();
                DelayedTask node = heap[index];
                node.getClass();
                if (parentTask.compareTo(node) > 0) {
                    this.swap(index, parent);
                    index = parent;
                    continue;
                }
            }

            return;
        }
    }

    /**
     * Swaps the two slots and updates both tasks' index fields, keeping every stored index equal
     * to the task's actual position.
     */
    public final void swap(int a, int b) {
        DelayedTask[] heap = this.heap;
        heap.getClass();
        DelayedTask nodeB = heap[b];
        nodeB.getClass();
        DelayedTask nodeA = heap[a];
        nodeA.getClass();
        heap[a] = nodeB;
        heap[b] = nodeA;
        nodeB.index = a;
        nodeA.index = b;
    }

    /**
     * Lets the static initializer pass on any reflective failure without declaring it, by casting
     * to the erased type parameter.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
