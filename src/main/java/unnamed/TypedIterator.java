package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator over a primitive array whose kind names the element type; kind 5 reads an int[] as
 * unsigned ints (kotlin UIntArray's iterator).
 */
public final class TypedIterator implements Iterator, KMappedMarker {
    public final byte kind;
    public Object source;
    public int index;

    public TypedIterator(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return this.index < ((int[]) this.source).length;
    }

    @Override
    public Object next() {
        int[] storage = (int[]) this.source;
        if (this.index >= storage.length) {
            throw new NoSuchElementException(String.valueOf(this.index));
        }
        UnsignedInt element = new UnsignedInt();
        element.value = storage[this.index++];
        return element;
    }
}
