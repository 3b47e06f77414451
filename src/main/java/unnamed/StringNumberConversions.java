/*
 * Checks, without parsing, whether a string has the shape of a Java floating-point literal.
 * Leading and trailing characters at or below space are ignored, and one sign is allowed. What
 * follows must be a decimal mantissa with optional exponent and f or d suffix, a hexadecimal
 * mantissa that must have a p exponent, or exactly NaN or Infinity. A single index walks left to
 * right through mantissa, exponent and suffix, and any character that fits no stage gives false.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class StringNumberConversions {
    public static final boolean isValidFloat(String s) {
        int start = 0;
        int end = s.length() - 1;
        // An empty or all-blank string is rejected here.
        while (start <= end && s.charAt(start) <= ' ') {
            start++;
        }
        if (start > end) {
            return false;
        }
        while (end > start && s.charAt(end) <= ' ') {
            end--;
        }
        // At most one sign is consumed, and a bare sign fails the next check.
        if (s.charAt(start) == '+' || s.charAt(start) == '-') {
            start++;
        }
        if (start > end) {
            return false;
        }
        boolean isHexFormat = false;
        if (s.charAt(start) == '0') {
            int firstDigitIndex = start + 1;
            // A lone 0 after the optional sign, as in "-0", is valid at once.
            if (firstDigitIndex > end) {
                return true;
            }
            // OR-ing with a space folds an ASCII letter to lower case, so both cases of the hex
            // marker match; the same trick covers a to f and the p and e markers below.
            if ((s.charAt(firstDigitIndex) | ' ') == 120) {
                start += 2;
                int i = start;
                while (true) {
                    if (i > end) {
                        break;
                    }
                    char c = s.charAt(i);
                    // ':' follows '9', so this range test means a decimal digit.
                    if (c < '0' || c >= ':') {
                        if ((c | ' ') < 'a' || (c | ' ') >= 'g') {
                            break;
                        }
                        i++;
                    } else {
                        i++;
                    }
                }
                int endIndex0 = i;
                boolean hasHexDigits = start != endIndex0;
                if (endIndex0 <= end) {
                    boolean hasHexFractionDigits = false;
                    if (s.charAt(endIndex0) == '.') {
                        int endIndex1 = endIndex0 + 1;
                        int i2 = endIndex1;
                        while (true) {
                            if (i2 > end) {
                                break;
                            }
                            char c2 = s.charAt(i2);
                            if (c2 >= '0' && c2 < ':') {
                                i2++;
                            } else {
                                if ((c2 | ' ') >= 'a' && (c2 | ' ') < 'g') {
                                    i2++;
                                } else {
                                    break;
                                }
                            }
                        }
                        hasHexFractionDigits = endIndex1 != i2;
                        endIndex0 = i2;
                    }
                    // Hex needs at least one digit before or after the point, so "0x." fails. A
                    // mantissa that reaches the end also fails, because hex requires an exponent:
                    // "0x1.8" is false but "0x1.8p3" passes.
                    if (hasHexDigits || hasHexFractionDigits) {
                        start = endIndex0;
                    } else {
                        start = -1;
                    }
                } else {
                    start = -1;
                }
                if (start == -1 || start > end) {
                    return false;
                }
                isHexFormat = true;
            }
        }
        if (!isHexFormat) {
            int i3 = start;
            while (true) {
                if (i3 > end) {
                    break;
                }
                char c3 = s.charAt(i3);
                if (c3 < '0' || c3 >= ':') {
                    break;
                }
                i3++;
            }
            int endIndex02 = i3;
            boolean hasIntegerDigits = start != endIndex02;
            boolean hasFractionDigits = false;
            if (endIndex02 <= end) {
                if (s.charAt(endIndex02) == '.') {
                    int i4 = endIndex02 + 1;
                    int i5 = i4;
                    while (true) {
                        if (i5 > end) {
                            break;
                        }
                        char c4 = s.charAt(i5);
                        if (c4 < '0' || c4 >= ':') {
                            break;
                        }
                        i5++;
                    }
                    int endIndex2 = i5;
                    if (i4 != endIndex2) {
                        hasFractionDigits = true;
                    }
                    endIndex02 = endIndex2;
                }
                // With no digits on either side of the point, only NaN or Infinity can follow. The
                // remaining length picks which one to compare, case-sensitively: 3 characters left
                // for NaN, 8 for Infinity.
                if (!hasIntegerDigits && !hasFractionDigits) {
                    String special;
                    if (end == endIndex02 + 2) {
                        special = "NaN";
                    } else {
                        special = end == endIndex02 + 7 ? "Infinity" : null;
                    }
                    if (special != null && StringsKt.indexOf(s, special, endIndex02, false) == endIndex02) {
                        endIndex02 = end + 1;
                    } else {
                        endIndex02 = -1;
                    }
                }
            }
            start = endIndex02;
            if (start == -1) {
                return false;
            }
            // A decimal mantissa that reaches the end is complete, so "12." and ".5" are valid.
            if (start > end) {
                return true;
            }
        }
        int expMarkerIndex = start;
        int endIndex3 = expMarkerIndex + 1;
        char c5 = (char) (s.charAt(expMarkerIndex) | ' ');
        boolean isExponentMarker = c5 == (isHexFormat ? 'p' : 'e');
        if (!isExponentMarker) {
            // Without an exponent, only a single f or d as the last character is allowed, and only
            // for decimal: "1.5f" passes, while "1.5fx" fails.
            if (!isHexFormat && (c5 == 'f' || c5 == 'd')) {
                return endIndex3 > end;
            }
            return false;
        }
        // The exponent needs at least one digit after its optional sign, so "1e" and "1e+" fail.
        if (endIndex3 > end) {
            return false;
        }
        if (s.charAt(endIndex3) == '+' || s.charAt(endIndex3) == '-') {
            endIndex3 = expMarkerIndex + 2;
            if (endIndex3 > end) {
                return false;
            }
        }
        int segmentEnd = endIndex3;
        while (segmentEnd <= end) {
            char c6 = s.charAt(segmentEnd);
            if (c6 < '0' || c6 >= ':') {
                break;
            }
            segmentEnd++;
        }
        if (segmentEnd == endIndex3) {
            return false;
        }
        endIndex3 = segmentEnd;
        // After the exponent digits, only one f or d may follow, and it must be the last
        // character; "1e5d" passes.
        if (endIndex3 <= end) {
            if (endIndex3 == end) {
                char c7 = (char) (s.charAt(endIndex3) | ' ');
                if (c7 == 'f' || c7 == 'd') {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
