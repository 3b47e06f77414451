/*
 * Presents a delegate map with String keys and ReadOnlyMapBase values through the Map interface,
 * forwarding every read and rejecting every mutator with UnsupportedOperationException. Lookups
 * with a key or value of the wrong type answer false or null without touching the delegate. The
 * key, value and entry views come straight from the delegate rather than from wrappers, and
 * toString renders the entries as a JSON object.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class ReadOnlyMap extends ReadOnlyMapBase implements Map, KMappedMarker {
    /**
     * A shared static instance, created at class load.
     */
    public static final ReadOnlyMapCompanion Companion = new ReadOnlyMapCompanion();
    /**
     * No constructor here sets it, so it must be assigned before any method runs; otherwise calls
     * throw NullPointerException.
     */
    public Map delegate;

    @Override
    public final void clear() {
        // Every mutator, clear included, throws this same exception whatever its arguments.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object compute(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A non-String key, null included, returns false, because instanceof rejects null.
        return (obj instanceof String) && this.delegate.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return (obj instanceof ReadOnlyMapBase) && this.delegate.containsValue((ReadOnlyMapBase) obj);
    }

    @Override
    public final Set entrySet() {
        // This is the delegate's own set, not a wrapper, so what the set allows depends on the
        // delegate.
        return this.delegate.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares the delegate with obj via ObjectUtils.mapEquals; hashCode below reuses
        // the delegate's.
        return ObjectUtils.mapEquals(this.delegate, obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            // Non-String keys, null included, return null as if the key were absent.
            return null;
        }
        String key = (String) obj;
        // The cast throws ClassCastException if the delegate holds a value that is not a
        // ReadOnlyMapBase.
        return (ReadOnlyMapBase) this.delegate.get(key);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final Set keySet() {
        return this.delegate.keySet();
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object putIfAbsent(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object replace(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean replace(Object obj, Object obj2, Object obj3) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final String toString() {
        // Entries are joined with "," inside braces with no spaces, so keys a and b give
        // {"a":x,"b":y}, where x and y are the values' own text.
        return CollectionUtils.joinToString(this.delegate.entrySet(), ",", "{", "}", (Function1<Map.Entry, String>) ReadOnlyMap::printEntry, 24);
    }

    /**
     * One entry as JSON: the key quoted and escaped, a colon, then the element's text.
     */
    private static String printEntry(Map.Entry entry) {
        StringBuilder builder = new StringBuilder();
        JsonEscapes.printQuoted(builder, (String) entry.getKey());
        // append(Object) goes through String.valueOf, so a null value prints as null.
        return builder.append(':').append(entry.getValue()).toString();
    }

    @Override
    public final Collection values() {
        return this.delegate.values();
    }
}
