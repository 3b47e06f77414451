/*
 * Walks input from index onward, boxing each char as a Character; next throws
 * NoSuchElementException once index reaches the length.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the chars of input in order.
 */
public final class CharSequenceIterator implements Iterator {
    public CharSequence input;
    public int index;

    @Override
    public boolean hasNext() {
        return this.index < this.input.length();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads the char at the current index, then moves index one step forward.
        return Character.valueOf(this.input.charAt(this.index++));
    }
}
