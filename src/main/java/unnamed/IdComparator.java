package unnamed;

import java.util.Comparator;

/** Orders page indexes by their distance from the target page, nearest first. */
public final class IdComparator implements Comparator<Object> {
    public int target;

    @Override
    public final int compare(Object a, Object b) {
        return Integer.compare(Math.abs(((Number) a).intValue() - target), Math.abs(((Number) b).intValue() - target));
    }
}
