/*
 * Value type pairing a frame time with its source, equal when both fields match.
 */
package unnamed;

public final class FrameBudget {
    public long frameTimeNanos;
    public String source;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FrameBudget) {
                FrameBudget frameBudget = (FrameBudget) obj;
                if (this.frameTimeNanos == frameBudget.frameTimeNanos && this.source.equals(frameBudget.source)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes only frameTimeNanos and source, the same fields equals compares, so equal objects
        // hash alike.
        int combined = ObjectUtils.hashBooleanCombine(true, Long.hashCode(this.frameTimeNanos) * 961, 31);
        return this.source.hashCode() + combined;
    }

    public final String toString() {
        // deadlineNanos and estimated are fixed text here, not stored fields.
        return "FrameBudget(frameTimeNanos=" + this.frameTimeNanos + ", deadlineNanos=null, estimated=true, source=" + this.source + ")";
    }
}
