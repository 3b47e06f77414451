/*
 * Thin static helpers that mostly pass straight through to the Kotlin collection functions, under
 * several aliases for the same call. Most of them return a new list or set and leave their input
 * unchanged. The exceptions are sortWith, which sorts the given list in place, and addAllTo, which
 * fills the target it is given.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Collection helpers over kotlin.collections.CollectionsKt. The last int of joinToString is the
 * defaults mask of the kotlin call (bit 1 separator, 2 prefix, 4 postfix, 32 transform).
 */
public final class CollectionUtils {
    /** The size of a collection, or the fallback for other iterables. */
    public static int collectionSizeOrDefault(Iterable iterable, int fallback) {
        // Only a Collection knows its size. For any other iterable the caller's guess is returned,
        // for example 10 when fallback is 10.
        return iterable instanceof Collection ? ((Collection) iterable).size() : fallback;
    }

    public static int sizeOrDefault(Iterable iterable, int fallback) {
        return collectionSizeOrDefault(iterable, fallback);
    }

    public static int sizeHint(Iterable iterable, int fallback) {
        return collectionSizeOrDefault(iterable, fallback);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    public static Object first(List list) {
        // Throws NoSuchElementException on an empty list; use getOrNull when the list may be
        // empty.
        return CollectionsKt.first(list);
    }

    public static Object firstOf(List list) {
        return CollectionsKt.first(list);
    }

    public static Object getOrNull(List list, int index) {
        // A negative or too-large index gives null instead of throwing.
        return CollectionsKt.getOrNull(list, index);
    }

    public static Float maxOrNull(Iterable floats) {
        // Gives null for no elements, otherwise the largest value.
        return CollectionsKt.maxOrNull((Iterable<Float>) floats);
    }

    /** The largest of the values, or null when there are none. */
    public static Float aggregateOrNull(Iterable values) {
        return maxOrNull(values);
    }

    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    public static ArrayList plus(ArrayList collection, ArrayList elements) {
        // Copies the first list before appending, so neither argument changes. For [a] plus [b, c]
        // the result is a new [a, b, c].
        ArrayList result = new ArrayList(collection);
        result.addAll(elements);
        return result;
    }

    public static List plus(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }

    public static List snapshot(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static ReversedList reversedView(List list) {
        return new ReversedList(list);
    }

    public static List sortList(Iterable iterable, Comparator comparator) {
        // Returns a new sorted list, and the sort is stable, so equal elements keep their order;
        // sortWith below sorts in place instead.
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static Collection copyInto(Iterable iterable, Collection destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    public static Set copySet(Set set) {
        // LinkedHashSet keeps the insertion order of the source set.
        return new LinkedHashSet(set);
    }

    public static Set copyOf(Set set) {
        return CollectionsKt.toSet(set);
    }

    public static int[] copyOf(List integers) {
        // Unboxes each Integer, so a null element throws NullPointerException.
        return CollectionsKt.toIntArray(integers);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        // With mask 7 the separator becomes ", " and prefix and postfix become empty, so [1, 2]
        // gives "1, 2". A limit of -1 never truncates, so "..." is never appended. Bit 32 drops
        // the transform, and each element then prints through its toString.
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    public static void sortWith(List list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** All elements but the first. */
    public static List tail(List list) {
        // An empty or one-element list gives an empty list.
        return CollectionsKt.drop(list, 1);
    }

    /**
     * A Collection goes through a single addAll; any other iterable is added element by element.
     */
    public static final void addAllTo(Iterable source, AbstractCollection target) {
        if ((source instanceof Collection)) {
            target.addAll((Collection)source);
            return;
        }

        // The result of add is ignored, so a Set target silently skips duplicates.
        for (Object obj : source) {
            target.add(obj);
        }
    }
}
