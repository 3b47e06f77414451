/*
 * Holds cursor state for iterators over a map object. index is the next slot, lastReturned is the
 * slot last handed out or -1, and expectedModCount is the modification count the iterator expects
 * the map to have. Callers check for concurrent modification, skip slots whose hash is negative,
 * and remove through the iterator, which resyncs the count. readShort reuses the same fields
 * differently: it reads map as a ByteBuffer, with lastReturned as the base offset and
 * expectedModCount as the bound.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

/**
 * 支持快速失败检查的迭代器基类。
 */
public abstract class BaseIterator {
    public int index;
    public int lastReturned;
    public int expectedModCount;
    public Object map;

    /**
     * Reads a short at lastReturned plus offset. Any offset at or past expectedModCount returns 0
     * without reading; for example, with a bound of 4, offset 6 gives 0.
     */
    public int readShort(int offset) {
        if (offset < this.expectedModCount) {
            return ((ByteBuffer) this.map).getShort(this.lastReturned + offset);
        }
        return 0;
    }

    public void checkForComodification() {
        ChainedMap chainedMap = (ChainedMap) this.map;
        if (chainedMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Moves index forward past slots with a negative hash and stops at size. index is written back
     * on each step, so it stays unchanged when the current slot is already valid.
     */
    public void advanceToNextValid() {
        int index = this.index;
        ChainedMap chainedMap = (ChainedMap) this.map;
        while (index < chainedMap.size && chainedMap.hashes[index] < 0) {
            index++;
            this.index = index;
        }
    }

    public boolean hasNext() {
        return this.index < ((ChainedMap) this.map).size;
    }

    public BaseIterator() {
        // Utf8Safe.DEFAULT is created only on the first construction that finds it null.
        if (Utf8Safe.DEFAULT == null) {
            Utf8Safe.DEFAULT = new Utf8Safe();
        }
    }

    public BaseIterator(int unused) {
    }

    /**
     * lastReturned is reset to -1, so a second remove without next fails. expectedModCount is then
     * refreshed from the map so that this iterator's own removal does not trip the comodification
     * check.
     */
    public void remove() {
        ChainedMap chainedMap = (ChainedMap) this.map;
        checkForComodification();
        if (this.lastReturned != -1) {
            chainedMap.checkIsMutable();
            chainedMap.removeAt(this.lastReturned);
            this.lastReturned = -1;
            this.expectedModCount = chainedMap.modCount;
            return;
        }
        Errors.throwIllegalState("Call next() before removing element from the iterator.");
    }
}
