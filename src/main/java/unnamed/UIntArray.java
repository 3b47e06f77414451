/*
 * Read-only Collection over an int[] whose elements appear as UnsignedInt objects. Lookups compare
 * each candidate's value against the raw array, iteration goes through a TypedIterator over the
 * same array, and size follows the array length. Every mutating method throws
 * UnsupportedOperationException.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UIntArray implements Collection<UnsignedInt>, KMappedMarker {
    public int[] storage;

    @Override
    public final boolean add(UnsignedInt object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection<? extends UnsignedInt> collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object object) {
        // Anything that is not an UnsignedInt, null included, is reported as absent.
        if (!(object instanceof UnsignedInt)) return false;
        return ArrayUtils.contains(this.storage, ((UnsignedInt) object).value);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        final int[] storage = this.storage;
        // An empty argument is always contained. Otherwise each element must be an UnsignedInt
        // whose value appears in storage, so one foreign object makes the result false.
        return collection.isEmpty() || collection.stream().allMatch((o) -> {
            if (o instanceof UnsignedInt) return ArrayUtils.contains(storage, ((UnsignedInt) o).value);
            else return false;
        });
    }

    @Override
    public final boolean equals(Object other) {
        final int[] storage = this.storage;
        return (other instanceof UIntArray) && storage.equals(((UIntArray) other).storage);
    }

    @Override
    public final int hashCode() {
        // Hashes the array's contents, so two instances over equal int values share a hash code.
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public final Iterator<UnsignedInt> iterator() {
        final int[] storage = this.storage;
        TypedIterator iterator = new TypedIterator((byte) 5);
        iterator.source = storage;
        VarHandle.storeStoreFence();
        return iterator;
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Both toArray forms go through Kotlin's collection-to-array helper, which builds the
        // result from size and iterator.
        return ObjectUtils.toArrayInto(this, array);
    }

    @Override
    public final String toString() {
        return "UIntArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    @Override
    public final Object[] toArray() {
        return ObjectUtils.toArray(this);
    }
}
