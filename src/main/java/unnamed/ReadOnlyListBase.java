package unnamed;

import java.util.AbstractList;

/** Read-only list base of EnumEntriesList (kotlin.collections.AbstractList): the size comes from getSize(). */
public abstract class ReadOnlyListBase extends AbstractList {
    public ReadOnlyListBase(int modCount) {
        this.modCount = modCount;
    }

    public abstract int getSize();

    @Override
    public int size() {
        return getSize();
    }
}
