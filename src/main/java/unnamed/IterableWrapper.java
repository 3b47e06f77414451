/*
 * Sequence whose iterator depends on the tag. Tag 0 yields a RegexMatchIterator over a String
 * source; any other tag wraps the source Sequence's iterator in a MappedIterator that points back
 * to this wrapper. Each call returns a fresh iterator.
 */
package unnamed;

import kotlin.sequences.Sequence;
import kotlin.Function;
import java.lang.invoke.VarHandle;
import java.util.Iterator;

public final class IterableWrapper implements Sequence
{
    public Object source;
    public Function parent;
    public final byte $tag;

    public IterableWrapper(final byte $tag) {
        this.$tag = $tag;
    }

    @Override
    public Iterator iterator() {
        final byte $tag = this.$tag;
        if ($tag == 0) {
            final RegexMatchIterator regexMatchIterator = new RegexMatchIterator();
            regexMatchIterator.input = this;
            regexMatchIterator.state = -1;
            // coerceIn(0, 0, length) is 0 for every string, so both scan positions start at the
            // first character.
            regexMatchIterator.searchIndex = (regexMatchIterator.nextStart = NumberUtils.coerceIn(0, 0, ((String)this.source).length()));
            VarHandle.storeStoreFence();
            return regexMatchIterator;
        }
        final MappedIterator mappedIterator = new MappedIterator();
        mappedIterator.sequence = this;
        mappedIterator.iterator = ((Sequence)this.source).iterator();
        VarHandle.storeStoreFence();
        return mappedIterator;
    }
}
