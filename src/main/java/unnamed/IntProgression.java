/*
 * Holds an arithmetic run of ints. The constructor rejects step 0 and snaps last to the final
 * value the step reaches, via ProgressionUtilKt. iterator copies step and last and picks a start
 * value, so iteration stops exactly at last.
 */
package unnamed;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * The ints from first to last by step (kotlin.ranges.IntProgression); last is the last value the
 * step reaches, so 1..10 by 4 has last 9.
 */
public class IntProgression implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    public boolean isEmpty() {
        // Empty when the step points away from last. Example: 1 to 5 with step -1 has first 1
        // below last 5, so it is empty.
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public final IntProgressionIterator iterator() {
        IntProgressionIterator iterator = new IntProgressionIterator();
        iterator.step = this.step;
        iterator.last = this.last;
        iterator.hasMore = !isEmpty();
        // When empty, hasMore starts false and nextValue takes last instead of first.
        iterator.nextValue = iterator.hasMore ? this.first : this.last;
        return iterator;
    }
}
