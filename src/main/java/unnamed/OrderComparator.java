package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.util.Comparator;

/**
 * Orders the ExpandableHelper rows that share one root animator (kind 2): the more deeply nested
 * container first, so a nested row's height change is known before its outer row is laid out.
 */
public final class OrderComparator implements Comparator {
    public final byte kind;

    public OrderComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        return Integer.compare(depthOf(((ExpandableHelper) right).container), depthOf(((ExpandableHelper) left).container));
    }

    public static int depthOf(View view) {
        int depth = 0;
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            depth++;
        }
        return depth;
    }
}
