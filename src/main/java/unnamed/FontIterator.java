/*
 * Iterates one backing source picked once by kind, and both hasNext and next switch on it. next
 * checks hasNext first, so an exhausted source throws NoSuchElementException instead of failing
 * inside the source. Kinds 0, 1, 2 and 5 count index upward, while every other kind counts
 * remaining down to zero. remove always throws, so the backing source is never changed.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only iterator whose kind picks the source: 0 a list by index, 1 an array (items), 2 the
 * delegate's elements paired with their index, 3 the element descriptors of a serial descriptor,
 * 5 an int[] (source) read as unsigned ints (kotlin UIntArray's iterator, built as TypedIterator).
 */
public class FontIterator implements Iterator, KMappedMarker {
    public final byte kind;
    public List list;
    public Object[] items;
    public Iterator delegate;
    public SerialDescriptor descriptor;
    public Object source;
    public int remaining;
    public int index;

    /**
     * Leaves every source field unset, so the caller must fill in the ones its kind reads before
     * calling hasNext.
     */
    public FontIterator(byte kind) {
        this.kind = kind;
    }

    public FontIterator(List list) {
        this.kind = 0;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < this.list.size();
            case 1:
                return this.index < this.items.length;
            case 2:
                return this.delegate.hasNext();
            case 5:
                return this.index < ((int[]) this.source).length;
            default:
                return this.remaining > 0;
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            // Only kind 5 puts the failing index in the message; for example, after three ints
            // have been read it says 3.
            throw new NoSuchElementException(this.kind == 5 ? String.valueOf(this.index) : null);
        }
        switch (this.kind) {
            case 0:
                return this.list.get(this.index++);
            case 1:
                return this.items[this.index++];
            case 2:
                // The index is taken before the delegate advances, so the first pair is index 0
                // with the delegate's first element.
                return new IndexedValue(this.index++, this.delegate.next());
            case 5: {
                UnsignedInt element = new UnsignedInt();
                // Keeps the raw int bits; reading them as unsigned is left to UnsignedInt.
                element.value = ((int[]) this.source)[this.index++];
                return element;
            }
            default: {
                SerialDescriptor serialDescriptor = this.descriptor;
                int elementsCount = serialDescriptor.getElementsCount();
                int remaining = this.remaining;
                this.remaining = remaining - 1;
                // With 4 elements and remaining started at 4, this returns descriptors 0, 1, 2 and
                // then 3, so remaining must start at the elements count to begin with the first
                // one.
                return serialDescriptor.getElementDescriptor(elementsCount - remaining);
            }
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
