/*
 * Parses decimal strings into Integer or Long. It returns null instead of throwing for empty
 * input, a lone sign, any non-digit character or an out-of-range value, while throwInvalidNumber
 * always throws NumberFormatException quoting its input. Both parsers build the value as a
 * negative number so the minimum value can be reached, since its magnitude exceeds the maximum.
 * They negate at the end unless a minus sign was read.
 */
package unnamed;

import kotlin.text.CharsKt;

public abstract class NumberParser extends FloatLiterals {
    public static final void throwInvalidNumber(String str) {
        throw new NumberFormatException("Invalid number format: '" + str + "'");
    }

    public static Integer parseIntOrNull(String str) {
        boolean negative;
        CharsKt.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        int index = 1;
        // Any first character at or above '0' starts parsing at index 0, and Character.digit later
        // rejects non-digits. Below '0', only a sign followed by at least one more character is
        // accepted.
        if (firstChar >= '0') {
            index = 0;
            negative = false;
        } else if (length == 1 || !(firstChar == '-' || firstChar == '+')) {
            return null;
        } else {
            if (firstChar == '-') {
                negative = true;
                index = 1;
            } else {
                negative = false;
                index = 1;
            }
        }
        // A cheap first bound: the first time result drops below it, it is replaced once by limit
        // / 10, and dropping below that rejects the input.
        int limitBeforeMul = -59652323;
        int limit = negative ? Integer.MIN_VALUE : -2147483647;
        int result = 0;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -59652323) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            int shifted = result * 10;
            // For "-2147483648", result reaches -214748364, and both shifted and limit + digit are
            // -2147483640, so the check passes and result becomes Integer.MIN_VALUE. For
            // "2147483648", limit + digit is -2147483639, so it returns null.
            if (shifted < limit + digit) {
                return null;
            }
            result = shifted - digit;
            index++;
        }
        return negative ? Integer.valueOf(result) : Integer.valueOf(-result);
    }

    public static Long parseLongOrNull(String str) {
        boolean negative;
        CharsKt.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        int index = 1;
        if (firstChar >= '0') {
            index = 0;
            negative = false;
        } else if (length == 1 || !(firstChar == '-' || firstChar == '+')) {
            return null;
        } else {
            if (firstChar == '-') {
                negative = true;
            } else {
                negative = false;
                index = 1;
            }
        }
        long limitBeforeMul = -256204778801521550L;
        long limit = negative ? Long.MIN_VALUE : -9223372036854775807L;
        long result = 0;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -256204778801521550L) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            if (result * 10 < limit + ((long) digit)) {
                return null;
            }
            result = (result * 10) - ((long) digit);
            index++;
        }
        return negative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
