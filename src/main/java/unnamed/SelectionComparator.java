package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * The app list order: primary first, then the collator on the labels for its ties.
 */
public final class SelectionComparator implements Comparator {
    public final byte kind;
    public Comparator primary;
    public Collator collator;

    public SelectionComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = primary.compare(left, right);
        return result != 0 ? result : collator.compare(((AppEntry) left).label, ((AppEntry) right).label);
    }
}
