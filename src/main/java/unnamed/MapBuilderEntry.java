/*
 * Map.Entry view of one slot in a ChainedMap's parallel key and value arrays that reads live from
 * the map instead of copying. Every read first compares the map's modCount with the entry's own
 * and throws ConcurrentModificationException on a mismatch. setValue also requires the map to be
 * mutable and creates the values array on the first write.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.ConcurrentModificationException;
import java.util.Map;

public final class MapBuilderEntry implements Map.Entry, KMappedMarker {
    public ChainedMap map;
    public int index;
    public int modCount;

    public MapBuilderEntry(ChainedMap map, int index) {
        this.map = map;
        this.index = index;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.modCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object armObj) {
        if (!(armObj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry armEntry = (Map.Entry) armObj;
        // Matches any Map.Entry with equal key and value, not only entries of this class, per the
        // Map.Entry contract.
        return ObjectUtils.areEqual(armEntry.getKey(), getKey()) && ObjectUtils.areEqual(armEntry.getValue(), getValue());
    }

    @Override
    public final Object getKey() {
        checkForComodification();
        return this.map.keysArray[this.index];
    }

    @Override
    public final Object getValue() {
        checkForComodification();
        return this.map.valuesArray[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int hash = key != null ? key.hashCode() : 0;
        Object value = getValue();
        // Key hash XOR value hash, with null counting as 0, as Map.Entry defines; an entry whose
        // key and value hash alike hashes to 0.
        return hash ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object newValue) {
        Object previous;
        checkForComodification();
        ChainedMap host = this.map;
        host.checkIsMutable();
        Object[] values = host.valuesArray;
        // The values array is created only when first needed and is sized to keysArray so that
        // index stays in range.
        if (values == null) {
            int capacity = host.keysArray.length;
            if (capacity < 0) {
                Errors.throwInvalidArgument("capacity must be non-negative.");
                return null;
            }
            values = new Object[capacity];
            host.valuesArray = values;
        }
        // The previous value is returned, which is null right after the array is created.
        previous = values[this.index];
        values[this.index] = newValue;
        return previous;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
