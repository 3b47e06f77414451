/*
 * Comparator whose mode selects both the element type and what source must hold: a Collator for
 * mode 0, a Set of package names for mode 1, and an ArrayList of Longs for any other mode.
 */
package unnamed;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;

public final class KeyComparator implements Comparator {

    public Object source;

    public final byte mode;

    public KeyComparator(final byte mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int compare(final Object left, final Object right) {
        final byte encoded = this.mode;
        switch (encoded) {
            case 0: {
                final AppEntry a = (AppEntry) left;
                final AppEntry b = (AppEntry) right;
                final Collator collator = (Collator) this.source;
                return collator.compare(a.label, b.label);
            }
            case 1: {
                final AppEntry b = (AppEntry) right;
                // Boolean orders false before true, so with left in the set and right not,
                // false.compareTo(true) gives -1 and left comes first.
                final Set selected = (Set) this.source;
                // Entries contained in the set sort first.
                return Boolean.valueOf(selected.contains(b.packageName))
                        .compareTo(Boolean.valueOf(selected.contains(((AppEntry) left).packageName)));
            }
            default: {
                // Elements are indices into frames; reading right's value first swaps the
                // arguments, which reverses the order compareValues gives.
                final int b = ((Number) right).intValue();
                final ArrayList frames = (ArrayList) this.source;
                final Long before = (Long) frames.get(b);
                final Long after = (Long) frames.get(((Number) left).intValue());
                return ObjectUtils.compareValues(before, after);
            }
        }
    }
}
