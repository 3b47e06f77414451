package unnamed;

import kotlin.text.StringsKt;

/** String search helpers (kotlin.text.StringsKt). */
public abstract class h90 {
    /** Index of word in s from startIndex on, or -1. */
    public static int B(CharSequence s, String word, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(s, word, startIndex, ignoreCase);
    }
}
