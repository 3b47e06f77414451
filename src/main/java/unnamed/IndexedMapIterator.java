/*
 * Walks an IndexedMap by slot position, reading the key or value at each index through keyAt or
 * valueAt. When remove deletes an entry, the map shifts later entries down, so the cursor steps
 * back one. Each remove needs a next call before it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedMap by index; kind 0 yields keys, any other kind values. remove() deletes the
 * entry last returned.
 */
public final class IndexedMapIterator implements Iterator {
    public final IndexedMap map;
    public final byte kind;
    /**
     * The slot that next returns. hasNext reads the live map count, so any removal shrinks the
     * bound.
     */
    public int index;
    public boolean canRemove;

    public IndexedMapIterator(IndexedMap map, byte kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.map.count;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int current = this.index++;
        this.canRemove = true;
        return this.kind == 0 ? this.map.keyAt(current) : this.map.valueAt(current);
    }

    @Override
    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        // Example: after next returns slot 2, index is 3. Stepping back to 2 and removing slot 2
        // moves old slot 3 into slot 2, which next then yields.
        this.index--;
        this.map.removeAt(this.index);
        // Clearing the flag makes a second remove without next throw IllegalStateException.
        this.canRemove = false;
    }
}
