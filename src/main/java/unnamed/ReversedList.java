package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

// A view of the backing list in reverse order
public final class ReversedList extends n {
    /**
     * Every change goes through to this list, and the view's size is always the backing size.
     */
    public final List backingList;

    public ReversedList(List list) {
        super(0);
        list.getClass();
        this.backingList = list;
    }

    @Override
    public final int a() {
        return this.backingList.size();
    }

    @Override
    public final void add(int i, Object obj) {
        // Insertion positions and listIterator positions go through g6.s0, while element reads,
        // removals and writes go through g6.r0. That split has to be kept when adding operations.
        this.backingList.add(g6.s0(this, i), obj);
    }

    @Override
    public final Object b(int i) {
        return this.backingList.remove(g6.r0(this, i));
    }

    @Override
    public final void clear() {
        this.backingList.clear();
    }

    @Override
    public final Object get(int i) {
        return this.backingList.get(g6.r0(this, i));
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        x40 reversedListIterator = new x40((byte) 0);
        reversedListIterator.d = this;
        reversedListIterator.c = this.backingList.listIterator(g6.s0(this, i));
        // The fence orders the iterator's field writes before it is handed out.
        VarHandle.storeStoreFence();
        return reversedListIterator;
    }

    @Override
    public final Object set(int i, Object obj) {
        return this.backingList.set(g6.r0(this, i), obj);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }
}
