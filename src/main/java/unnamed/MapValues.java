/*
 * Exposes a ChainedMap's values as a collection that can shrink but never grow: add and addAll
 * throw UnsupportedOperationException, while lookups, emptiness checks and iteration delegate to
 * the map.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableCollection;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Live view of the map's values. Removals and clear go straight to the map, and size reads
 * map.count.
 */
public final class MapValues extends AbstractCollection<Object> implements Collection<Object>, KMutableCollection {
    public final ChainedMap map;

    public MapValues(ChainedMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<?> elements) {
        elements.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return map.containsValue(element);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator<Object> iterator() {
        return new IndexedIterator(map, (byte) 2);
    }

    @Override
    public final boolean remove(Object element) {
        ChainedMap map = this.map;
        // The mutability check runs before the search, so it applies even when the value is absent
        // and false would be returned.
        map.checkIsMutable();
        int index = map.indexOfValue(element);
        if (index<0) {
            return false;
        }
        // Only the one entry at the found index is removed; other entries holding an equal value
        // stay.
        map.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection<?> elements) {
        elements.getClass();
        map.checkIsMutable();
        // The inherited removeAll and retainAll remove through this collection's iterator, so
        // after the mutability check the work goes through IndexedIterator.
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection<?> elements) {
        elements.getClass();
        map.checkIsMutable();
        return super.retainAll(elements);
    }

    @Override
    public final int size() {
        return map.count;
    }
}
