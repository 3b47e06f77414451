package unnamed;

import android.view.View;
import java.util.Comparator;

/**
 * Comparators told apart by kind: 0 puts colour boxes with larger volume first, 1 orders views by
 * their z.
 */
public final class MultiComparator implements Comparator {
    public final byte kind;

    public MultiComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ((ColorBox) second).volume() - ((ColorBox) first).volume();
            default:
                return Float.compare(((View) first).getZ(), ((View) second).getZ());
        }
    }
}
