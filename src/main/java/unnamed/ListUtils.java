/*
 * Static helpers that forward to Kotlin's CollectionsKt, plus index helpers computed only from
 * size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * List building helpers over kotlin.collections.CollectionsKt.
 */
public final class ListUtils {
    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * Same call as listOf under a second name; asList likewise repeats arrayListOf.
     */
    public static List asListOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static ArrayList asList(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList arrayListOf(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List toList(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    public static boolean addAllTo(Iterable elements, Collection destination) {
        return CollectionsKt.addAll(destination, elements);
    }

    public static int lastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    /** The valid indices of the collection, 0 up to its last index. */
    public static ClosedIntRange indicesOf(Collection collection) {
        // An empty collection gives 0..-1, which holds no index; three elements give 0..2 with
        // step 1.
        return new ClosedIntRange(0, collection.size() - 1, 1);
    }

    public static ClosedIntRange indexRange(Collection collection) {
        return indicesOf(collection);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void sortList(List list, Comparator comparator) {
        // Lists of 0 or 1 elements are returned untouched, so these need not be mutable.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
