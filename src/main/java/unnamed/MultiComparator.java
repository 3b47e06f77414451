package unnamed;

import android.view.View;
import android.view.ViewParent;
import java.util.Comparator;

/**
 * Comparators told apart by kind: 0 puts colour boxes with larger volume first, 1 orders views by
 * their z, 2 (built as OrderComparator) orders the ExpandableHelper rows that share one root
 * animator: the more deeply nested container first, so a nested row's height change is known
 * before its outer row is laid out.
 */
public class MultiComparator implements Comparator {
    public final byte kind;

    public MultiComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ((ColorBox) second).volume() - ((ColorBox) first).volume();
            case 2:
                return Integer.compare(depthOf(((ExpandableHelper) second).container), depthOf(((ExpandableHelper) first).container));
            default:
                return Float.compare(((View) first).getZ(), ((View) second).getZ());
        }
    }

    public static int depthOf(View view) {
        int depth = 0;
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            depth++;
        }
        return depth;
    }
}
