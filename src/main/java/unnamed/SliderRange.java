/*
 * Value type for a slider range whose lower end is fixed at 0.0; the constructor validates to and
 * step, and equals, hashCode and toString all treat from as that constant.
 */
package unnamed;

/**
 * Range of a slider from 0 to {@link #to}. A non-zero {@link #step} must not exceed the range and may
 * split it into at most 1000 steps.
 */
public final class SliderRange {
    public final float to;
    public final float step;

    public SliderRange(float to, float step) {
        this.to = to;
        this.step = step;
        // to must be finite and positive: the abs check rejects infinities, and a NaN to fails the
        // comparisons and is rejected too.
        if (!(Math.abs(0.0f) <= Float.MAX_VALUE && Math.abs(to) <= Float.MAX_VALUE && to > 0.0f)) {
            Errors.throwIllegalArgumentWithFloat("LumenSliderRange needs finite from < to, was 0.0..", to);
            throw null;
        }
        // step must be finite and within [0, to], with 0 meaning continuous; a NaN step falls
        // through to the exception below. A non-zero step may give at most 1000 steps: to 10 with
        // step 0.01 gives 1000 and passes, while step 0.005 gives 2000 and throws.
        if (Math.abs(step) <= Float.MAX_VALUE && step >= 0.0f && step <= to - 0.0f) {
            if (step != 0.0f) {
                float steps = (to - 0.0f) / step;
                if (!(steps <= 1000.0f)) {
                    Errors.throwIllegalArgumentWithFloat("at most 1000 steps, was ", steps);
                    throw null;
                }
            }
            return;
        }
        throw new IllegalArgumentException(("step must be in [0, " + (to - 0.0f) + "], was " + step).toString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SliderRange)) return false;
        SliderRange o = (SliderRange) obj;
        return Float.compare(0.0f, 0.0f) == 0
                && Float.compare(this.to, o.to) == 0
                && Float.compare(this.step, o.step) == 0;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the fixed lower bound 0.0, then folds in to and adds step.
        int result = Float.hashCode(0.0f) * 31;
        result = ObjectUtils.hashFloatCombine(to, result, 31);
        return Float.hashCode(step) + result;
    }

    @Override
    public final String toString() {
        return "LumenSliderRange(from=0.0, to=" + to + ", step=" + step + ")";
    }
}
