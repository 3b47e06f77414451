package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.AbstractMutableList;

// A view of the backing list in reverse order
public final class ReversedList extends AbstractMutableList {
    /**
     * Every change goes through to this list, and the view's size is always the backing size.
     */
    public final List backingList;

    public ReversedList(List list) {
        super();
        list.getClass();
        this.backingList = list;
    }

    @Override
    public final int getSize() {
        return this.backingList.size();
    }

    @Override
    public final void add(int i, Object obj) {
        // Insertion positions and listIterator positions go through reversePosition, while element reads,
        // removals and writes go through reverseElementIndex. That split has to be kept when adding operations.
        this.backingList.add(reversePosition(i), obj);
    }

    @Override
    public final Object removeAt(int i) {
        return this.backingList.remove(reverseElementIndex(i));
    }

    @Override
    public final void clear() {
        this.backingList.clear();
    }

    @Override
    public final Object get(int i) {
        return this.backingList.get(reverseElementIndex(i));
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        ReversedListIterator reversedListIterator = new ReversedListIterator();
        reversedListIterator.list = this;
        reversedListIterator.delegate = this.backingList.listIterator(reversePosition(i));
        // The fence orders the iterator's field writes before it is handed out.
        VarHandle.storeStoreFence();
        return reversedListIterator;
    }

    @Override
    public final Object set(int i, Object obj) {
        return this.backingList.set(reverseElementIndex(i), obj);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /** The backing index of element index i: 0 is the backing list's last element. */
    public final int reverseElementIndex(int i) {
        if (i < 0 || i >= size()) {
            throw new IndexOutOfBoundsException("Element index " + i + " must be in range [0.." + (size() - 1) + "].");
        }
        return size() - 1 - i;
    }

    /** The backing position of insertion or iterator position i, from 0 to size. */
    public final int reversePosition(int i) {
        if (i < 0 || i > size()) {
            throw new IndexOutOfBoundsException("Position index " + i + " must be in range [0.." + size() + "].");
        }
        return size() - i;
    }
}
