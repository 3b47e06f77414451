/*
 * Shared stateless sequence that never yields an element; every call returns the same Kotlin empty
 * iterator, so EMPTY can be reused freely.
 */
package unnamed;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;
import java.util.Iterator;

public final class EmptyIterable implements Sequence {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        EmptyIterator emptyIterator = EmptyIterator.INSTANCE;
        return emptyIterator;
    }
}
