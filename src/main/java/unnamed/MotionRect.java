/*
 * Rectangle with float edges. isValid accepts it only when every edge is finite and both width and
 * height are positive. Equality uses Float.compare on each edge.
 */
package unnamed;

public final class MotionRect {

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public MotionRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean isValid() {
        // The abs checks fail for infinities and for NaN, since any comparison with NaN is false.
        // Example: (0, 0, 10, 5) is valid, but (10, 0, 10, 5) has zero width and is rejected.
        return Math.abs(this.left) <= Float.MAX_VALUE && Math.abs(this.top) <= Float.MAX_VALUE && Math.abs(this.right) <= Float.MAX_VALUE && Math.abs(this.bottom) <= Float.MAX_VALUE && this.right - this.left > 0.0f && this.bottom - this.top > 0.0f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionRect)) {
            return false;
        }
        MotionRect motionRect = (MotionRect) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.left, motionRect.left) == 0 && Float.compare(this.top, motionRect.top) == 0 && Float.compare(this.right, motionRect.right) == 0 && Float.compare(this.bottom, motionRect.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the edges in the order left, top, right, bottom, each step multiplying by 31
        // before adding the next edge's hash.
        return Float.hashCode(this.bottom) + ObjectUtils.hashFloatCombine(this.right, ObjectUtils.hashFloatCombine(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "MotionRect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
