/*
 * Pairs a text with a list of ranges. Equality and hashing use both fields, and toString prints it
 * as Inline(text=..., ranges=...).
 */
package unnamed;

import java.util.List;

public final class InlineSpan {

    public final String text;

    public final List ranges;

    public InlineSpan(String text, List ranges) {
        this.text = text;
        this.ranges = ranges;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InlineSpan)) {
            return false;
        }
        InlineSpan inlineSpan = (InlineSpan) other;
        // Fields are compared by value, so two spans holding equal text and equal range lists are
        // equal even when they are distinct objects.
        return ObjectUtils.areEqual(this.text, inlineSpan.text) && ObjectUtils.areEqual(this.ranges, inlineSpan.ranges);
    }

    @Override
    public final int hashCode() {
        // Example: the hash is 31 times the text hash plus the ranges hash, so swapping the two
        // fields' hashes gives a different result.
        return this.ranges.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Inline(text=" + this.text + ", ranges=" + this.ranges + ")";
    }
}
