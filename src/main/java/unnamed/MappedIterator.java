package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Yields each element of iterator passed through the sequence's parent function (kotlin's
 * TransformingSequence iterator).
 */
public final class MappedIterator implements Iterator, KMappedMarker {
    public IterableWrapper sequence;
    public Iterator iterator;

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return ((Function1) this.sequence.parent).invoke(this.iterator.next());
    }
}
