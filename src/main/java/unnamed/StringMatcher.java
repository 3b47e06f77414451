/*
 * Static String helpers for suffix, prefix and region tests, null-tolerant case-insensitive
 * equality, repetition and replace-all, delegating to java.lang.String or StringUtils.indexOf.
 */
package unnamed;

public abstract class StringMatcher extends NumberParser
{
    public static boolean endsWith(final String $this$endsWith, final String suffix) {
        return $this$endsWith.endsWith(suffix);
    }

    /**
     * A null receiver gives false instead of throwing.
     */
    public static boolean equalsIgnoreCase(final String $this$equals, final String str2) {
        if ($this$equals == null) {
            return false;
        }
        return $this$equals.equalsIgnoreCase(str2);
    }

    public static boolean regionMatches(final String $this$regionMatches, final int thisOffset, final String other, final int otherOffset, final int length, final boolean ignoreCase) {
        // The case-sensitive overload is used when ignoreCase is false; both return false when
        // offsets or length fall outside either string.
        if (!ignoreCase) {
            return $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length);
        }
        return $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    /**
     * Negative n throws. An n of 0 or an empty string gives "", an n of 1 gives the string itself,
     * a single character fills a char array, and longer strings append into a builder presized to
     * length × n.
     */
    public static String repeat(final String $this$repeat, final int n) {
        if (n < 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Count 'n' must be non-negative, but was ");
            sb.append(n);
            sb.append('.');
            final String message = sb.toString();
            throw new IllegalArgumentException(message.toString());
        }
        int index = 0;
        if (n != 0) {
            if (n == 1) {
                return $this$repeat.toString();
            }
            final int length = $this$repeat.length();
            String s;
            if (length != 0) {
                if (length != 1) {
                    final StringBuilder sb2 = new StringBuilder($this$repeat.length() * n);
                    int copies = 1;
                    // The check compares the count before incrementing, so the body runs exactly n
                    // times: for n = 3 the checks see 1, 2, then 3.
                    do {
                        sb2.append($this$repeat);
                    } while (copies++ != n);
                    return sb2.toString();
                }
                final char ch = $this$repeat.charAt(0);
                final char[] chars = new char[n];
                while (index < n) {
                    chars[index] = ch;
                    ++index;
                }
                return new String(chars);
            }
            else {
                s = "";
            }
            return s;
        }
        return "";
    }

    public static String replace(final String $this$replace, final String oldValue, final String newValue) {
        final int firstIndex = StringUtils.indexOf((CharSequence)$this$replace, oldValue, 0, false);
        if (firstIndex < 0) {
            return $this$replace;
        }
        final int length = oldValue.length();
        // Searching resumes oldValue.length() past each match, so matches never overlap; an empty
        // oldValue advances one character at a time.
        int step = 1;
        if (length >= step) {
            step = length;
        }
        // The capacity fits one replacement; a negative sum means the int addition overflowed,
        // which is reported as OutOfMemoryError.
        final int capacity = $this$replace.length() - length + newValue.length();
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        final StringBuilder sb = new StringBuilder(capacity);
        int previousEnd = 0;
        int matchIndex = firstIndex;
        do {
            sb.append($this$replace, previousEnd, matchIndex);
            sb.append(newValue);
            previousEnd = matchIndex + length;
            if (matchIndex < $this$replace.length()) {
                matchIndex = StringUtils.indexOf((CharSequence)$this$replace, oldValue, matchIndex + step, false);
                // A result of 0 or less ends the loop. Replacing "aa" with "b" in "aaa" matches at
                // 0, finds nothing from 2, then appends the last "a" to give "ba".
                if (matchIndex <= 0) {
                    break;
                }
                continue;
            }
            else {
                break;
            }
        } while (true);
        sb.append($this$replace, previousEnd, $this$replace.length());
        return sb.toString();
    }

    public static boolean startsWith(final String $this$startsWith, final String prefix, final boolean ignoreCase) {
        if (!ignoreCase) {
            return $this$startsWith.startsWith(prefix);
        }
        // Compares the first prefix.length() characters without case; a prefix longer than the
        // string gives false.
        return regionMatches($this$startsWith, 0, prefix, 0, prefix.length(), ignoreCase);
    }
}
