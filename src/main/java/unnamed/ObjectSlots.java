/*
 * Index-addressed slots backed by an AtomicReferenceArray that grows when a write lands past the
 * end. A read past the end returns null, not an error. Because the array reference is volatile,
 * readers pick up a replaced array as soon as set stores it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ObjectSlots {


    private volatile AtomicReferenceArray<Object> array;

    public ObjectSlots(int initialSize) {
        AtomicReferenceArray<Object> buffer;
        buffer = new AtomicReferenceArray<Object>(initialSize);
        this.array = buffer;
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) {
        AtomicReferenceArray<Object> local = array;
        // A read past the current length gives null, which looks the same as an empty slot. A
        // negative index still throws.
        if (index < local.length()) {
            return local.get(index);
        } else {
            return null;
        }
    }

    public void set(int index, Object value) {
        AtomicReferenceArray<Object> local = array;
        int length = local.length();

        if (index < length) {
            local.set(index, value);
            return;
        }

        // The new length is the larger of index + 1 and twice the old length. For example, length
        // 4 with index 5 gives 8, and with index 10 gives 11.
        int newSize = index + 1;
        int minSize = length * 2;

        if (newSize < minSize) {
            newSize = minSize;
        }

        AtomicReferenceArray<Object> copy = new AtomicReferenceArray<>(newSize);

        // Copies slot by slot before the new array is published, so the new array already holds
        // every old value when it becomes visible.
        for (int i = 0; i < length; i++) {
            copy.set(i, local.get(i));
        }

        copy.set(index, value);
        this.array = copy;
    }
}
