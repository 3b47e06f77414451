/*
 * Abstract mutable list whose size and index-based remove go to the subclass's getCount and
 * removeItemAt. Every other list operation comes from AbstractList, built on those two.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableList;
import java.util.AbstractList;
import java.util.List;

public abstract class DelegatingList
extends AbstractList
implements List, KMutableList {

    public DelegatingList() {
    }

    public DelegatingList(int capacity) {
    }

    public abstract int getCount();
    public abstract Object removeItemAt(int index);

    @Override
    public final java.lang.Object remove(int index) {
        return removeItemAt(index);
    }

    @Override
    public final int size() {
        return getCount();
    }
}
