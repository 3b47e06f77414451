package unnamed;

import java.util.ListIterator;

/**
 * Walks the backing list's iterator backwards, so next() of this is previous() of delegate.
 */
public final class ReversedListIterator implements ListIterator {
    public ReversedList list;
    public ListIterator delegate;

    @Override
    public boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        return this.delegate.previous();
    }

    @Override
    public Object previous() {
        return this.delegate.next();
    }

    @Override
    public int nextIndex() {
        return this.list.size() - 1 - this.delegate.previousIndex();
    }

    @Override
    public int previousIndex() {
        return this.list.size() - 1 - this.delegate.nextIndex();
    }

    @Override
    public void remove() {
        this.delegate.remove();
    }

    @Override
    public void set(Object element) {
        this.delegate.set(element);
    }

    /** The new element goes before the cursor of this view, so the backing cursor steps back over it. */
    @Override
    public void add(Object element) {
        this.delegate.add(element);
        this.delegate.previous();
    }
}
