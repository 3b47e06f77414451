/*
 * An iterator over a linked chain that walks prev links from its cursor; when atEnd is set, the
 * next call starts again at the head's first entry.
 */
package unnamed;

import java.util.Iterator;

public final class ChainIterator extends ItemVisitor implements Iterator {
    public ChainEntry current;
    public boolean atEnd;
    public ChainHead head;

    @Override
    public final void visit(ChainEntry chainEntry) {
        // Visiting the cursor entry moves the cursor to next; stepping past the last entry sets
        // atEnd, so the next call to next starts from head.first.
        if (chainEntry == this.current) {
            this.current = this.current.next;
            this.atEnd = this.current == null;
        }

    }

    @Override
    public final boolean hasNext() {
        if (this.atEnd) {
            return this.head.first != null;
        } else {
            return this.current != null && this.current.prev != null;
        }
    }

    @Override
    public final Object next() {
        if (this.atEnd) {
            this.atEnd = false;
            this.current = this.head.first;
            return this.current;
        } else {
            this.current = this.current != null ? this.current.prev : null;
            return this.current;
        }
    }

}
