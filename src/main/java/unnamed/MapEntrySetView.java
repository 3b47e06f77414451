/*
 * A mutable Set view over a ChainedMap that acts as either the map's entry set or its key set,
 * depending on kind. Every operation reads or changes the backing map directly. Lookups use
 * indexOfKey and valuesArray, removals use removeAt, and size and emptiness come from the map.
 * Adding is never supported. Removals and bulk changes call checkIsMutable first. The inherited
 * removeAll and retainAll work through this view's iterator and remove methods.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableSet;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapEntrySetView extends AbstractSet implements Set, KMutableSet {
    // 0 = MutableEntrySet, 1 = KeySet
    public final byte kind;
    public final ChainedMap map;

    public MapEntrySetView(ChainedMap map, byte kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public boolean add(Object obj) {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) obj;
                // getClass raises a NullPointerException for a null entry before the
                // unsupported-operation error is reached.
                entry.getClass();
                throw new UnsupportedOperationException();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        switch (kind) {
            case 0: {
                collection.getClass();
                throw new UnsupportedOperationException();
            }
            default: {
                collection.getClass();
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public void clear() {
        switch (kind) {
            case 0: {
                ChainedMap chain = map;
                // Clearing either view clears the whole backing map.
                chain.clear();
                return;
            }
            default: {
                ChainedMap chain = map;
                chain.clear();
                return;
            }
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (kind) {
            case 0: {
                // Anything that is not a Map.Entry is never contained. Example: if the map holds
                // "a" -> 1, the entry ("a", 1) finds its index, the stored 1 matches, and the
                // result is true; ("a", 2) gives false.
                if ((obj instanceof Map.Entry)) {
                    ChainedMap chain = map;
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    // A negative index means the key is absent. Otherwise the index selects the
                    // stored value in valuesArray.
                    int hashCode = chain.indexOfKey(key);
                    if (hashCode < 0) {
                        return false;
                    }
                    Object[] values = chain.valuesArray;
                    values.getClass();
                    Object value = values[hashCode];
                    Object entryValue = entry.getValue();
                    return ObjectUtils.areEqual(value, entryValue);
                }
                return false;
            }
            default: {
                // For the key set, membership is simply containsKey on the map.
                return map.containsKey(obj);
            }
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (kind) {
            case 0: {
                collection.getClass();
                // For the entry set, containment of a whole collection is handed to the map's
                // containsAllEntries; the key set uses the inherited loop over contains.
                return map.containsAllEntries(collection);
            }
            default: {
                return super.containsAll(collection);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        switch (kind) {
            case 0: {
                ChainedMap chain = map;
                return chain.isEmpty();
            }
            default: {
                ChainedMap chain = map;
                return chain.isEmpty();
            }
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0: {
                ChainedMap chain = map;
                // The iterator gets 0 for the entry set and 1 for the key set, matching the kind
                // values.
                return new IndexedIterator(chain, (byte) 0);
            }
            default: {
                ChainedMap chain = map;
                return new IndexedIterator(chain, (byte) 1);
            }
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (kind) {
            case 0: {
                if ((obj instanceof Map.Entry)) {
                    ChainedMap chain = map;
                    Map.Entry wrappedObj = (Map.Entry) obj;
                    // checkIsMutable runs before the lookup, so it applies even when nothing would
                    // be removed.
                    chain.checkIsMutable();
                    Object key = wrappedObj.getKey();
                    int hashCode = chain.indexOfKey(key);
                    // Example: with "a" -> 1 stored, removing ("a", 2) finds the key, but the
                    // values differ, so nothing is removed and false is returned.
                    if (hashCode >= 0) {
                        Object[] values = chain.valuesArray;
                        values.getClass();
                        Object value = values[hashCode];
                        Object entryValue = wrappedObj.getValue();
                        // Only remove when the stored value matches the entry's value
                        if (ObjectUtils.areEqual(value, entryValue)) {
                            chain.removeAt(hashCode);
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                ChainedMap chain = map;
                // Removing from the key set deletes the mapping whenever the key is present,
                // whatever its value.
                chain.checkIsMutable();
                int hashCode = chain.indexOfKey(obj);
                if (hashCode < 0) {
                    return false;
                } else {
                    chain.removeAt(hashCode);
                    return true;
                }
            }
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (kind) {
            case 0: {
                ChainedMap chain = map;
                collection.getClass();
                chain.checkIsMutable();
                // checkIsMutable runs before the inherited removeAll, so the check applies even to
                // an empty collection.
                return super.removeAll(collection);
            }
            default: {
                ChainedMap chain = map;
                collection.getClass();
                chain.checkIsMutable();
                return super.removeAll(collection);
            }
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (kind) {
            case 0: {
                ChainedMap chain = map;
                collection.getClass();
                chain.checkIsMutable();
                // The inherited retainAll walks this view's iterator and removes every element the
                // collection does not contain.
                return super.retainAll(collection);
            }
            default: {
                ChainedMap chain = map;
                collection.getClass();
                chain.checkIsMutable();
                return super.retainAll(collection);
            }
        }
    }

    @Override
    public int size() {
        switch (kind) {
            case 0: {
                // Both views report the map's count, since each key has exactly one entry.
                return map.count;
            }
            default: {
                return map.count;
            }
        }
    }
}
