package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The constants of an enum as a read-only list over their array (kotlin's EnumEntries).
 */
public final class EnumList extends AbstractList implements RandomAccess {
    public Enum[] values;

    @Override
    public Object get(int index) {
        return this.values[index];
    }

    @Override
    public int size() {
        return this.values.length;
    }
}
