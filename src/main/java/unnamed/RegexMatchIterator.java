/*
 * Yields the ranges of a string that lie between delimiter matches. The function in input.parent
 * takes the string and a start index and returns a (start, length) pair, or null when nothing
 * matches. state is -1 while the next range is uncomputed, 1 when currentRange holds it and 0 once
 * iteration is over. Its default of 0 already reads as over, so iteration begins only once state
 * is -1.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RegexMatchIterator implements Iterator, KMappedMarker {
    public int state;
    public ClosedIntRange currentRange;
    public int nextStart;
    public int searchIndex;
    public IterableWrapper input;

    public final void findNextMatch() {
        IterableWrapper iterableWrapper = this.input;
        String str = (String) iterableWrapper.source;
        int index = this.searchIndex;
        if (index < 0) {
            this.state = 0;
            this.currentRange = null;
            return;
        }
        // A start past the end skips the search: the tail from nextStart to the last index is
        // emitted, and searchIndex -1 ends iteration.
        if (index > str.length()) {
            this.currentRange = new ClosedIntRange(this.nextStart, str.length() - 1, 1);
            this.searchIndex = -1;
        } else {
            ContextSnapshot contextSnapshot = (ContextSnapshot) ((Function2) iterableWrapper.parent).invoke(str, Integer.valueOf(this.searchIndex));
            if (contextSnapshot == null) {
                // For "a,b" searched for commas, the match (1, 1) at index 0 yields createRange(0,
                // 1) and moves nextStart and searchIndex to 2. The search from 2 finds nothing, so
                // the tail range 2 to 2 follows.
                this.currentRange = new ClosedIntRange(this.nextStart, str.length() - 1, 1);
                this.searchIndex = -1;
            } else {
                int matchStart = ((Number) contextSnapshot.first).intValue();
                int matchLength = ((Number) contextSnapshot.second).intValue();
                this.currentRange = NumberUtils.createRange(this.nextStart, matchStart);
                int matchEnd = matchStart + matchLength;
                this.nextStart = matchEnd;
                // an empty match advances by one to avoid matching at the same index again
                this.searchIndex = matchEnd + (matchLength == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            findNextMatch();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            findNextMatch();
        }
        if (this.state != 0) {
            ClosedIntRange range = this.currentRange;
            this.currentRange = null;
            // Handing over the range resets state to -1, so the next call searches again.
            this.state = -1;
            return range;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
