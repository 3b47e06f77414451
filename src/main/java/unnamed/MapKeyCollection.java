/*
 * Presents the elements of an IndexedMap as a java.util.Collection without copying them. Every
 * method works through the map's count, indexOf, elementAt and removeAt, so queries see the live
 * map and removals change it. Lookups treat a negative indexOf as absent. The map field must be
 * set before any method is called.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collection view over the elements of an {@link IndexedMap}.
 *
 * Removing an element removes the corresponding entry from the map.
 * The operations {@link #addAll} and {@link #add} are not supported.
 */
public final class MapKeyCollection implements Collection {
    public IndexedMap map;

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return map.indexOf(element) >= 0;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            if (!contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedMapIterator(map, (byte) 1);
    }

    @Override
    public final boolean remove(Object element) {
        var map = this.map;
        var index = map.indexOf(element);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        var map = this.map;
        var elementCount = map.count;
        var removed = false;
        // After a removal, index-- re-reads the same position and elementCount-- lowers the bound
        // to match, so the loop relies on removeAt moving later entries down one place. Example:
        // elements [a, b, c] with {a, b} removes a at 0, then b at 0 again, then keeps c and
        // returns true.
        for (var index = 0; index < elementCount; index++) {
            if (elements.contains(map.elementAt(index))) {
                map.removeAt(index);
                index--;
                elementCount--;
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        var map = this.map;
        var elementCount = map.count;
        var removed = false;
        for (var index = 0; index < elementCount; index++) {
            // Same revisit pattern as removeAll with the test inverted, so retaining against an
            // empty collection removes every entry.
            if (!elements.contains(map.elementAt(index))) {
                map.removeAt(index);
                index--;
                elementCount--;
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public final int size() {
        return map.count;
    }

    @Override
    public final Object[] toArray(Object[] originalArray) {
        var map = this.map;
        var size = map.count;
        var array = originalArray;
        // A too-short array is replaced by a new one of the same component type, sized exactly to
        // count. In that case the caller's array is not written.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (var index = 0; index < size; index++) {
            array[index] = map.elementAt(index);
        }
        // When the array is longer, the slot right after the last element is set to null. Example:
        // count 2 in a length-5 array fills slots 0 and 1, nulls slot 2 and leaves slots 3 and 4
        // as they were.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        var map = this.map;
        var size = map.count;
        var array = new Object[size];
        for (var index = 0; index < size; index++) {
            array[index] = map.elementAt(index);
        }
        return array;
    }
}
