/*
 * Iterates an IndexedMap by position and doubles as the Map.Entry it yields: next advances index
 * and returns this same object, so the entry accessors read the container at the current index.
 * entryValid is set by next and cleared by remove, and every key, value, equality, hash or
 * setValue access checks it first. remove deletes through the container and steps index and size
 * back, so iteration continues against the shortened container.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapEntryIterator implements Iterator, Map.Entry {

    /**
     * Bound used by hasNext; remove decrements it to stay in step with the container.
     */
    public int size;
    public int index;
    /**
     * Because the same object comes back from each next, an entry kept after advancing reads the
     * new position, not the pair it was returned for.
     */
    public boolean entryValid;
    public IndexedMap container;

    @Override
    public final boolean equals(Object obj) {
        IndexedMap localContainer = this.container;
        
        if (!this.entryValid) {
            Errors.throwIllegalState("This container does not support retaining Map.Entry objects");
            return false;
        }
        
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        
        Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
        return ObjectUtils.areEqual(other.getKey(), localContainer.keyAt(this.index)) &&
               ObjectUtils.areEqual(other.getValue(), localContainer.valueAt(this.index));
    }

    @Override
    public final Object getKey() {
        if (!this.entryValid) {
            Errors.throwIllegalState("This container does not support retaining Map.Entry objects");
            return null;
        }
        return this.container.keyAt(this.index);
    }

    @Override
    public final Object getValue() {
        if (!this.entryValid) {
            Errors.throwIllegalState("This container does not support retaining Map.Entry objects");
            return null;
        }
        return this.container.valueAt(this.index);
    }

    @Override 
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final int hashCode() {
        IndexedMap localContainer = this.container;
        
        if (!this.entryValid) {
            Errors.throwIllegalState("This container does not support retaining Map.Entry objects");
            return 0;
        }
        
        Object key = localContainer.keyAt(this.index);
        Object value = localContainer.valueAt(this.index);
        
        int keyHash = key == null ? 0 : key.hashCode();
        int valueHash = value == null ? 0 : value.hashCode();
        
        // XOR of key and value hashes with null counted as 0, the formula Map.Entry specifies, so
        // it agrees with other entry implementations.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        this.index++;
        this.entryValid = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!this.entryValid) {
            throw new IllegalStateException();
        }
        this.container.removeAt(this.index);
        // Stepping index back makes the following next land on the same index again; a second
        // remove in a row throws because entryValid is now false.
        this.index--;
        this.size--;
        this.entryValid = false;
    }

    @Override
    public final Object setValue(Object value) {
        if (!this.entryValid) {
            Errors.throwIllegalState("This container does not support retaining Map.Entry objects");
            return null;
        }
        return this.container.setValueAt(this.index, value);
    }

    @Override
    public final String toString() {
        // Goes through getKey and getValue, so it hits the same entryValid check as they do.
        return this.getKey() + "=" + this.getValue();
    }
}
