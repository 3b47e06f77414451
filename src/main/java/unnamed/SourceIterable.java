/*
 * Adapts different sources into a sequence, using the kind byte to decide how source is read: 0
 * for an object array, 1 for a List, 2 for an existing Iterator, 3 for a seed handed to a
 * SequenceIterator, and any other value for a CharSequence. source must match the kind, or
 * iterator throws ClassCastException.
 */
package unnamed;

import kotlin.sequences.Sequence;
import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;

public final class SourceIterable implements Sequence {

    public Object source;

    public final byte kind;

    public SourceIterable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        // Every kind except 2 builds a new iterator on each call, so those sequences can be
        // traversed repeatedly.
        switch (this.kind) {
            case 0: {
                Object[] objArr = (Object[]) this.source;
                FontIterator fontIterator = new FontIterator((byte) 1);
                fontIterator.items = objArr;
                VarHandle.storeStoreFence();
                return fontIterator;
            }
            case 1:
                return ((List) this.source).iterator();
            case 2:
                // Returns the same stored iterator on every call, so the elements can only be
                // traversed once across all calls.
                return (Iterator) this.source;
            case 3: {
                Object sequenceSource = this.source;
                SequenceIterator sequenceIterator = new SequenceIterator();
                sequenceIterator.source = sequenceSource;
                // The sequence iterator always starts with first set to true.
                sequenceIterator.first = true;
                VarHandle.storeStoreFence();
                return sequenceIterator;
            }
            default: {
                CharSequence charSequence = (CharSequence) this.source;
                CharSequenceIterator charSequenceIterator = new CharSequenceIterator();
                charSequenceIterator.input = charSequence;
                VarHandle.storeStoreFence();
                return charSequenceIterator;
            }
        }
    }
}
