/*
 * Packs a signed time span into one long: the magnitude is shifted left by one, and the low bit
 * names the unit, nanoseconds while the value stays within about ±4.6e18 ns and milliseconds
 * beyond that. INFINITE and NEG_INFINITE are built by toRawDuration from the largest millisecond
 * counts. The static helpers work on raw longs: sum and addMillisAndNanos add with saturation and
 * re-pick the unit, getValueIn and nanosPart read parts out, and negate flips the sign. Instances
 * wrap rawValue for compareTo, equals, hashCode and toString, which prints forms such as "1d 0h 0m
 * 5s" or "-(1h 30m)".
 */
package unnamed;

import kotlin.text.StringsKt;

public final class Duration implements Comparable {
    public static final Object serializer = new Object();
    public static final long INFINITE = QueueNodeBase.toRawDuration(4611686018427387903L);
    public static final long NEG_INFINITE = QueueNodeBase.toRawDuration(-4611686018427387903L);
    public static final long UNDEFINED_RAW;
    public long rawValue;

    static {
        UNDEFINED_RAW = 9223372036854759646L;
    }

    /**
     * Splits ns into whole milliseconds and a sub-millisecond rest, then adds the milliseconds
     * with saturation. If the total fits the nanosecond range it is stored as nanoseconds;
     * otherwise it is stored as milliseconds and the rest is dropped. For example ms = 1 and ns =
     * 2,500,000 give msSum 3 and the raw value (3,000,000 + 500,000) << 1 = 7,000,000.
     */
    public static final long addMillisAndNanos(long ms, long ns) {
        long millisPart = ns / 1000000;
        long msSum = QueueNodeBase.addSaturated(ms, millisPart);
        if (-4611686018426L <= msSum && msSum < 4611686018427L) {
            int i = LocalPool.UNSET;
            return ((msSum * 1000000) + (ns - (millisPart * 1000000))) << 1;
        }
        return QueueNodeBase.toRawDuration(msSum);
    }

    /**
     * fractional is padded with leading zeros to fractionalSize digits, and trailing zeros are
     * trimmed. Fewer than three significant digits are kept as they are; otherwise the count is
     * rounded up to a multiple of three unless isoZero forces that rounding. For example whole 1
     * and fractional 500,000,000 at size 9 give "1.5s", while 123,400,000 gives "1.123400s".
     */
    public static final void appendUnit(StringBuilder sb, int whole, int fractional, int fractionalSize, String unitString, boolean isoZero) {
        sb.append(whole);
        if (fractional != 0) {
            sb.append('.');
            String fracString = StringsKt.padStart(String.valueOf(fractional), fractionalSize, '0');
            int length = fracString.length();
            int lastNonZero = -1;
            int i = length - 1;
            if (i >= 0) {
                // Scans from the right for the last non-zero digit; fractional is non-zero here,
                // so lastNonZero always ends at a real index.
                while (true) {
                    int i2 = i - 1;
                    if (fracString.charAt(i) == '0') {
                        if (i2 < 0) {
                            break;
                        } else {
                            i = i2;
                        }
                    } else {
                        lastNonZero = i;
                        break;
                    }
                }
            }
            int fracCount = lastNonZero + 1;
            if (!isoZero && fracCount < 3) {
                sb.append(fracString, 0, fracCount);
            } else {
                sb.append(fracString, 0, ((lastNonZero + 3) / 3) * 3);
            }
        }
        sb.append(unitString);
    }

    public static final boolean isInfinite(long j) {
        return j == INFINITE || j == NEG_INFINITE;
    }

    /**
     * Returns only the part below one second: for a millisecond value it is (ms % 1000) *
     * 1,000,000, so 1234 ms yields 234,000,000; for nanoseconds it is value % 1,000,000,000; for
     * either infinity it is 0.
     */
    public static final int nanosPart(long j) {
        if (isInfinite(j)) {
            return 0;
        }
        if ((((int) j) & 1) == 1) {
            return (int) ((j >> 1) % 1000 * 1000000);
        }
        return (int) ((j >> 1) % 1000000000);
    }

    // Raw values carry the unit in the lowest bit: 0 for nanoseconds, 1 for milliseconds
    public static final long sum(long value, long other) {
        int unitBit = ((int) value) & 1;
        if (unitBit == (((int) other) & 1)) {
            if (unitBit == 0) {
                long nanos = (value >> 1) + (other >> 1);
                // Two nanosecond values that stay inside the nanosecond range keep that unit; a
                // larger sum is turned into whole milliseconds by dividing, which loses the
                // nanosecond rest.
                if (-4611686018426999999L <= nanos && nanos < 4611686018427000000L) {
                    int i = LocalPool.UNSET;
                    return nanos << 1;
                }
                return QueueNodeBase.toRawDuration(nanos / 1000000L);
            }
            long millis = QueueNodeBase.addSaturated(value >> 1, other >> 1);
            // A saturated sum equal to this value leads to the error below about infinite
            // durations of opposite signs.
            if (millis != 9223372036854759646L) {
                if (millis != 4611686018427387903L && millis != -4611686018427387903L) {
                    // A millisecond sum small enough for the nanosecond range is moved back to
                    // nanoseconds, so each value in that range keeps a single raw form; larger
                    // ones are clamped to the infinite bounds.
                    if (-4611686018426L <= millis && millis < 4611686018427L) {
                        int i = LocalPool.UNSET;
                        return millis * 1000000L << 1;
                    }
                    return QueueNodeBase.toRawDuration(NumberUtils.coerceIn(millis, -4611686018427387903L, 4611686018427387903L));
                }
                return QueueNodeBase.toRawDuration(millis);
            }
            Errors.throwInvalidArgument("Summing infinite durations of different signs yields an undefined result.");
            return 0L;
        }
        // With mixed units, the millisecond operand always goes first into addMillisAndNanos.
        if (unitBit == 1) {
            return addMillisAndNanos(value >> 1, other >> 1);
        }
        return addMillisAndNanos(other >> 1, value >> 1);
    }

    /**
     * Infinities map to Long.MAX_VALUE and Long.MIN_VALUE. Other values are converted by
     * TimeUnit.convert from the unit in the low bit, so 1 hour stored in nanoseconds gives 1 for
     * HOURS and 60 for MINUTES.
     */
    public static final long getValueIn(long j, DurationUnit unit) {
        if (j == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (j == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long value = j >> 1;
        DurationUnit sourceUnit = (((int) j) & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
        return unit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    /**
     * Negates the magnitude and keeps the unit bit: raw 7 (3 ms) becomes -6 + 1 = -5, which
     * decodes to -3 ms.
     */
    public static final long negate(long j) {
        int i = LocalPool.UNSET;
        return (-(j >> 1) << 1) + (((int) j) & 1);
    }

    @Override
    public final int compareTo(Object other) {
        long l = ((Duration) other).rawValue;
        long j = this.rawValue;
        // A non-negative xor means both values have the same sign, and bit 0 set means their units
        // differ. Because every value in nanosecond range is stored as nanoseconds, the
        // millisecond one then has the larger magnitude, and that ordering is flipped for
        // negatives. Every other case compares the raw longs directly.
        long xor = j ^ l;
        if (xor >= 0 && (((int) xor) & 1) != 0) {
            int i = (((int) j) & 1) - (((int) l) & 1);
            return j < 0 ? -i : i;
        }
        return ObjectUtils.compareValues(j, l);
    }

    @Override
    public final boolean equals(Object other) {
        long j = this.rawValue;
        return (other instanceof Duration) && j == ((Duration) other).rawValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.rawValue);
    }

    @Override
    public final String toString() {
        boolean negative;
        long rawValue = this.rawValue;
        if (rawValue == 0) {
            return "0s";
        }
        if (rawValue == INFINITE) {
            return "Infinity";
        }
        if (rawValue == NEG_INFINITE) {
            return "-Infinity";
        }
        if (rawValue < 0) {
            negative = true;
        } else {
            negative = false;
        }
        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append('-');
        }
        // Parts are taken from the absolute value, and the leading '-' is already in the builder.
        long rawValue2 = rawValue < 0 ? negate(rawValue) : rawValue;
        long days = getValueIn(rawValue2, DurationUnit.DAYS);
        int hours2 = isInfinite(rawValue2) ? 0 : (int) (getValueIn(rawValue2, DurationUnit.HOURS) % 24);
        int minutes = isInfinite(rawValue2) ? 0 : (int) (getValueIn(rawValue2, DurationUnit.MINUTES) % 60);
        int seconds = isInfinite(rawValue2) ? 0 : (int) (getValueIn(rawValue2, DurationUnit.SECONDS) % 60);
        int nanoseconds = nanosPart(rawValue2);
        boolean showDays = days != 0;
        boolean hasHours = hours2 != 0;
        boolean hasMinutes = minutes != 0;
        boolean hasSeconds = seconds != 0 || nanoseconds != 0;
        boolean hasParts = showDays;
        int components = 0;
        if (hasParts) {
            sb.append(days);
            sb.append('d');
            components = 1;
        }
        // An inner unit is printed when it is non-zero, or when both a larger and a smaller unit
        // are present, so 1 day and 5 seconds prints as "1d 0h 0m 5s".
        if (hasHours || (showDays && (hasMinutes || hasSeconds))) {
            if (components > 0) {
                sb.append(' ');
            }
            components++;
            sb.append(hours2);
            sb.append('h');
        }
        if (hasMinutes || (hasSeconds && (hasHours || showDays))) {
            if (components > 0) {
                sb.append(' ');
            }
            components++;
            sb.append(minutes);
            sb.append('m');
        }
        if (hasSeconds) {
            if (components > 0) {
                sb.append(' ');
            }
            components++;
            // Whole seconds, or any larger unit, print seconds with up to nine fraction digits. A
            // pure sub-second value picks the largest fitting unit instead, so 1,500,000 ns prints
            // as "1.5ms".
            if (seconds != 0 || showDays || hasHours || hasMinutes) {
                appendUnit(sb, seconds, nanoseconds, 9, "s", false);
            } else if (nanoseconds >= 1000000) {
                appendUnit(sb, nanoseconds / 1000000, nanoseconds % 1000000, 6, "ms", false);
            } else if (nanoseconds >= 1000) {
                appendUnit(sb, nanoseconds / 1000, nanoseconds % 1000, 3, "us", false);
            } else {
                sb.append(nanoseconds);
                sb.append("ns");
            }
        }
        // A negative value with several components is wrapped after the sign, giving "-(1h 30m)".
        if (negative && components > 1) {
            sb.insert(1, '(').append(')');
        }
        return sb.toString();
    }
}
