/*
 * Iterates a ChainedMap by slot index, yielding an entry object when kind is 0, the key when kind
 * is 1, and the value for any other kind. Each next() call checks for comodification, throws when
 * index has reached map.size, records the slot in lastReturned, moves index past it and calls
 * advanceToNextValid before returning; the constructor makes the same advance once, so iteration
 * starts from there.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator extends BaseIterator implements Iterator, KMappedMarker {
    public final byte kind;

    public IndexedIterator(ChainedMap map, byte kind) {
        super(0);
        this.kind = kind;
        this.map = map;
        // Stays -1 until next() returns a slot and stores its index here.
        lastReturned = -1;
        expectedModCount = map.modCount;
        advanceToNextValid();
    }

    @Override
    public Object next() {
        byte k = kind;
        switch (k) {
            case 0: {
                checkForComodification();
                int idx = index;
                ChainedMap map = (ChainedMap) this.map;
                if (idx >= map.size) throw new NoSuchElementException();
                index = idx + 1;
                lastReturned = idx;
                // Each entry is a new MapBuilderEntry bound to the map and slot, stamped with the
                // map's current modCount.
                MapBuilderEntry entry = new MapBuilderEntry(map, idx);
                entry.modCount = map.modCount;
                advanceToNextValid();
                return entry;
            }
            case 1: {
                checkForComodification();
                int idx = index;
                ChainedMap map = (ChainedMap) this.map;
                if (idx >= map.size) throw new NoSuchElementException();
                index = idx + 1;
                lastReturned = idx;
                Object key = map.keysArray[lastReturned];
                advanceToNextValid();
                return key;
            }
            default: {
                checkForComodification();
                int idx = index;
                ChainedMap map = (ChainedMap) this.map;
                if (idx >= map.size) throw new NoSuchElementException();
                index = idx + 1;
                lastReturned = idx;
                Object value = map.valuesArray[lastReturned];
                advanceToNextValid();
                return value;
            }
        }
    }
}
