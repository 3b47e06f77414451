/*
 * Thin forwarders to kotlin.text.StringsKt, plus a null-tolerant emptiness check, a truncation
 * helper and a fixed package check used for hook scope.
 */
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Text helpers over kotlin.text.StringsKt. An int after the arguments is the defaults mask of the
 * kotlin call: its set bits stand for arguments left at their defaults.
 */
public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        // Unlike the forwarders, null is accepted here and counts as empty.
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String nullIfBlank(String text) {
        return StringsKt.isBlank(text) ? null : text;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Same call as trim; both strip leading and trailing whitespace.
     */
    public static CharSequence trimEdges(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String drop(String text, int count) {
        return StringsKt.drop(text, count);
    }

    public static List lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    public static Character getOrNull(CharSequence text, int index) {
        return StringsKt.getOrNull(text, index);
    }

    /**
     * Case-sensitive: ignoreCase is always passed as false.
     */
    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean regionMatches(CharSequence text, int offset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    /** Mask bit 2 leaves startIndex at 0 and bit 4 leaves ignoreCase false. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        // Example: mask 6 with startIndex 5 and ignoreCase true searches from index 0 and matches
        // case exactly.
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static int lastIndexOfChar(CharSequence text, char c, int startIndex, int mask) {
        // With bit 2 set the search starts at the last index and so covers the whole text; on
        // empty text that start is -1 and the result is -1.
        return StringsKt.lastIndexOf(text, c, (mask & 2) != 0 ? text.length() - 1 : startIndex, false);
    }

    /**
     * The argument order differs from the other helpers, with startIndex and mask first and the
     * text last.
     */
    public static int lastIndexOfText(int startIndex, int mask, CharSequence text, String string) {
        return StringsKt.lastIndexOf(text, string, (mask & 2) != 0 ? text.length() - 1 : startIndex, false);
    }

    /** Text longer than maxLength is cut there and ends in "...". */
    public static String truncate(String text, int maxLength) {
        // The result can be up to three chars longer than maxLength; for example "abcdef" with 3
        // gives "abc...". A negative maxLength makes substring throw.
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    /** The module's own app is always in the hooks' scope, whatever the scope lists say. */
    public static boolean isAlwaysIncluded(String packageName) {
        // equals is called on the constant, so a null packageName gives false.
        return "com.JaltaTix.xposedmodule".equals(packageName);
    }
}
