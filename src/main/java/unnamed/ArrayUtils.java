package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Array helpers over kotlin.collections.ArraysKt. An int after the arguments is the defaults
 * mask of the kotlin call: its set bits stand for arguments left at their defaults.
 */
public final class ArrayUtils {
    public static List asList(File[] files) {
        return ArraysKt.asList(files);
    }

    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }

    public static Set toSet(Object[] array) {
        return ArraysKt.toSet(array);
    }

    public static Set toLinkedSet(Object[] array) {
        return (Set) ArraysKt.toCollection(array, new LinkedHashSet(array.length));
    }

    /** A sequence over the array's elements, in order. */
    public static Sequence asSequence(Object[] array) {
        return ArraysKt.asSequence(array);
    }

    public static boolean contains(int[] array, int value) {
        return ArraysKt.contains(array, value);
    }

    public static boolean containsType(Class type, Class[] types) {
        return ArraysKt.contains(types, type);
    }

    public static Object getOrNull(int index, Object[] array) {
        return ArraysKt.getOrNull(array, index);
    }

    public static Object elementOrNull(int index, Object[] array) {
        return ArraysKt.getOrNull(array, index);
    }

    public static Object elementAt(int index, Object[] array) {
        return array[index];
    }

    public static void fill(float[] array, float value) {
        Arrays.fill(array, value);
    }

    public static void fill(int[] array, int value) {
        Arrays.fill(array, value);
    }

    public static void fill(Object[] array, Object value, int fromIndex, int toIndex) {
        ArraysKt.fill(array, value, fromIndex, toIndex);
    }

    /** copyInto with mask 14: the whole source goes to the start of the destination. */
    public static int[] copyIntsInto(int destinationOffset, int mask, int[] source, int[] destination) {
        System.arraycopy(source, 0, destination, (mask & 2) != 0 ? 0 : destinationOffset, source.length);
        return destination;
    }

    /** Joins the bytes as the transform writes them, with no separator (hex digests). */
    public static String encodeBytes(byte[] bytes, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform);
    }
}
