package unnamed;

import java.util.AbstractList;

/** Read-only list base of nd (kotlin.collections.AbstractList): the size comes from a(). */
public abstract class m extends AbstractList {
    public m(int modCount) {
        this.modCount = modCount;
    }

    public abstract int a();

    @Override
    public int size() {
        return a();
    }
}
