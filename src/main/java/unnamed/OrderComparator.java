package unnamed;

/** The comparator of kind 2 (nested ExpandableHelper rows first), under the name ExpandableHelper builds it by. */
public final class OrderComparator extends MultiComparator {
    public OrderComparator(byte kind) {
        super(kind);
    }
}
