/*
 * Window over a backing list covering indices offset to offset + size - 1. get translates each
 * index on the fly and nothing is copied; subList returns another window onto the same backing
 * list rather than a view of a view.
 */
package unnamed;

import java.util.List;
import kotlin.collections.AbstractList;
import java.util.RandomAccess;

public final class SubListView extends AbstractList implements RandomAccess {
    public final AbstractList backing;
    public final int offset;
    public final int size;

    public SubListView(AbstractList backing, int i, int i2) {
        super();
        this.backing = backing;
        this.offset = i;
        // The range is checked against the backing size once, at creation; later changes to the
        // backing list do not update size.
        CommonUtilKt.checkRange(i, i2, backing.getSize());
        this.size = i2 - i;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(ObjectUtils.concatIntsAndStrings(i, size, "index: ", ", size: "));
        }
        return backing.get(offset + i);
    }

    @Override
    public final List subList(int i, int i2) {
        CommonUtilKt.checkRange(i, i2, size);
        // Offsets are added so the new view addresses the backing list directly; e.g. a view at
        // offset 5 with subList(2, 4) covers backing indices 7 and 8.
        return new SubListView(backing, offset + i, offset + i2);
    }
}
