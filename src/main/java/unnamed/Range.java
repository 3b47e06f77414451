/*
 * Immutable value type: start and end are stored as given, style must be non-null and destination
 * may be null. equals and hashCode cover all four fields, so ranges can serve as hash keys.
 */
package unnamed;

import java.util.Objects;

/**
 * A styled text range with an optional destination.
 */
public final class Range {

    public final int start;

    public final int end;

    public final RangeStyle style;

    public final String destination;

    public Range(final int start,
                           final int end,
                           final RangeStyle style,
                           final String destination) {
        super();
        if (style == null) {
            throw new NullPointerException();
        }
        this.start = start;
        this.end = end;
        this.style = style;
        this.destination = destination;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Range)) {
            return false;
        }
        final Range that = (Range) other;
        if (start != that.start) {
            return false;
        }
        if (end != that.end) {
            return false;
        }
        // Style is compared by reference, not equals, so two distinct style objects never match.
        if (style != that.style) {
            return false;
        }
        return ObjectUtils.equalsSafe(destination, that.destination);
    }

    @Override
    public final int hashCode() {
        // Fields fold in the same order equals checks them, with a multiplier of 31;
        // Objects.hashCode lets destination be null.
        int result = Integer.hashCode(start) * 31;
        result = HashMath.accumulate(end, result, 31);
        result = (style.hashCode() + result) * 31;
        return result + Objects.hashCode(destination);
    }

    @Override
    public final String toString() {
        return "Range("
                + "start=" + start + ", "
                + "end=" + end + ", "
                + "style=" + style + ", "
                + "destination=" + destination + ")";
    }
}
