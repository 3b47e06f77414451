/*
 * Orders numbers by their absolute distance from target, nearest first; with target 10, 8
 * (distance 2) sorts before 13 (distance 3), and equal distances compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class ClosestToValueComparator implements Comparator {
    public int target;

    @Override
    public int compare(Object obj1, Object obj2) {
        int value = ((Number) obj1).intValue();
        int reference = this.target;
        int v1 = Math.abs(value - reference);
        Integer first = v1;

        int v2 = Math.abs(((Number) obj2).intValue() - reference);
        Integer second = v2;
        int result = first.compareTo(second);
        return result;
    }
}
