package unnamed;

import kotlin.collections.ArraysKt;

/** Array helpers (kotlin.collections.ArraysKt). */
public abstract class q2 {
    /** The element at index, or null when index is outside the array. */
    public static Object f0(int index, Object[] array) {
        return ArraysKt.getOrNull(array, index);
    }
}
