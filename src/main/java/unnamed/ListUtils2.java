package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ListUtils2 extends BaseListUtils {

    public static void sortList(List list, Comparator comparator) {
        // Lists of 0 or 1 elements are returned untouched, so these need not be mutable.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
