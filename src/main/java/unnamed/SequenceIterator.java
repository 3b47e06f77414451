/*
 * Iterator over one element: the first flag gates both hasNext and next, so source comes out once
 * and then iteration ends.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields its one source element, then ends (sequenceOf(element)).
 */
public final class SequenceIterator implements Iterator {
    public Object source;
    /**
     * Starts false, so a new instance is empty until first is set true along with source.
     */
    public boolean first;

    @Override
    public boolean hasNext() {
        return this.first;
    }

    @Override
    public Object next() {
        if (!this.first) {
            throw new NoSuchElementException();
        }
        this.first = false;
        return this.source;
    }
}
