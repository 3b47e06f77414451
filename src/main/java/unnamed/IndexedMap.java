package unnamed;

import java.util.Arrays;

/**
 * Small map kept in two parallel arrays in insertion order (androidx ArrayMap); lookups scan the
 * keys. count is the number of entries.
 */
public final class IndexedMap {
    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    public int count;

    /** The index of key, or -1. */
    public final int indexOfKey(Object key) {
        for (int i = 0; i < this.count; i++) {
            if (ObjectUtils.areEqual(this.keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first entry holding value, or -1 (the values view looks elements up so). */
    public final int indexOf(Object value) {
        for (int i = 0; i < this.count; i++) {
            if (ObjectUtils.areEqual(this.values[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public final Object keyAt(int index) {
        return this.keys[index];
    }

    public final Object elementAt(int index) {
        return this.values[index];
    }

    public final Object valueAt(int index) {
        return this.values[index];
    }

    public final Object setValueAt(int index, Object value) {
        Object previous = this.values[index];
        this.values[index] = value;
        return previous;
    }

    public final Object get(Object key) {
        int index = indexOfKey(key);
        return index < 0 ? null : this.values[index];
    }

    public final Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        if (this.count == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.count * 2);
            this.values = Arrays.copyOf(this.values, this.count * 2);
        }
        this.keys[this.count] = key;
        this.values[this.count] = value;
        this.count++;
        return null;
    }

    /** Removes the entry at index; later entries move down one place. */
    public final Object removeAt(int index) {
        Object previous = this.values[index];
        int moved = this.count - index - 1;
        System.arraycopy(this.keys, index + 1, this.keys, index, moved);
        System.arraycopy(this.values, index + 1, this.values, index, moved);
        this.count--;
        this.keys[this.count] = null;
        this.values[this.count] = null;
        return previous;
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final void clear() {
        Arrays.fill(this.keys, 0, this.count, null);
        Arrays.fill(this.values, 0, this.count, null);
        this.count = 0;
    }
}
