/*
 * Static helpers that build an exception message and throw it; none of them returns normally, so
 * any statement a caller places after a call never runs.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Errors {
    /**
     * Kotlin's exception for a when expression that matched no branch.
     */
    public static void throwUnsupported() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Example: throwIllegalIndex(-1, "list") throws with "Illegal index -1, list expects only
     * non-negative indices".
     */
    public static void throwIllegalIndex(int i, Object obj) {
        StringBuilder sb = new StringBuilder("Illegal index ");
        sb.append(i);
        sb.append(", ");
        sb.append(obj);
        sb.append(" expects only non-negative indices");
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * The prefix str comes first in the message even though it is the second parameter, e.g. (5,
     * "bad: ") gives "bad: 5".
     */
    public static void throwIllegalStateWithPrefix(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalState(String text) {
        throw new IllegalStateException(text);
    }

    public static void throwIllegalArgumentWithFloat(String str, float f) {
        throw new IllegalArgumentException(new StringBuilder(str).append(f).toString().toString());
    }

    /**
     * Example: ("alpha", 0f, 1f, 1.5f) gives "alpha must be in [0.0, 1.0], was 1.5".
     */
    public static void throwOutOfRange(String str, float f, float f2, float f3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append((Object) " must be in [");
        sb.append(f);
        sb.append((Object) ", ");
        sb.append(f2);
        sb.append((Object) "], was ");
        sb.append(f3);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    /**
     * The three parts are joined with no separators, so any spacing must already be in str or obj.
     */
    public static void throwIllegalArgumentWithValue(String str, int i, Object obj) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIllegalStateWithDetail(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString().toString());
    }

    public static void throwInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Same order as the other prefix helpers: prefix, then the exception's string form, with null
     * shown as "null".
     */
    public static void throwIllegalStateWithMessage(Object exception, String prefix) {
        throw new IllegalStateException(prefix + exception);
    }

    /** A kotlin check that failed. */
    public static void throwUnexpected() {
        throw new IllegalStateException("Check failed.");
    }

    /** A member lookup rejected for the named part, e.g. invalid("name"). */
    public static void invalid(String what) {
        throw new IllegalArgumentException("Invalid " + what);
    }
}
