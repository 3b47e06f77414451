/*
 * Immutable set of six opacities for card, modal and motion surfaces, each with a glass value and
 * a fallback value, plus a saturation fixed at 0.98. The constructor checks every value and throws
 * on any violation. equals, hashCode and toString cover all six fields and the fixed saturation.
 */
package unnamed;

public final class LiquidVisualTuning {
    public final float cardGlassAlpha;
    public final float modalGlassAlpha;
    public final float motionGlassAlpha;
    public final float cardFallbackAlpha;
    public final float modalFallbackAlpha;
    public final float motionFallbackAlpha;

    /**
     * Fields are assigned first and checked afterwards, so a bad value still ends construction
     * with an exception. Each alpha must lie in [0, 1]. NaN fails every range check because all
     * comparisons with it are false.
     */
    public LiquidVisualTuning(float cardGlassAlpha, float modalGlassAlpha, float motionGlassAlpha, float cardFallbackAlpha, float modalFallbackAlpha, float motionFallbackAlpha) {
        this.cardGlassAlpha = cardGlassAlpha;
        this.modalGlassAlpha = modalGlassAlpha;
        this.motionGlassAlpha = motionGlassAlpha;
        this.cardFallbackAlpha = cardFallbackAlpha;
        this.modalFallbackAlpha = modalFallbackAlpha;
        this.motionFallbackAlpha = motionFallbackAlpha;
        if (!(0.0F <= cardGlassAlpha && cardGlassAlpha <= 1.0F)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(0.0F <= modalGlassAlpha && modalGlassAlpha <= 1.0F)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(0.0F <= motionGlassAlpha && motionGlassAlpha <= 1.0F)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(0.0F <= cardFallbackAlpha && cardFallbackAlpha <= 1.0F)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(0.0F <= modalFallbackAlpha && modalFallbackAlpha <= 1.0F)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(0.0F <= motionFallbackAlpha && motionFallbackAlpha <= 1.0F)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        // Ordering rule: each fallback may equal its glass alpha but never be below it. Card glass
        // 0.6 with fallback 0.9 passes, while fallback 0.5 fails.
        if (!(cardFallbackAlpha >= cardGlassAlpha)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(modalFallbackAlpha >= modalGlassAlpha)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
        if (!(motionFallbackAlpha >= motionGlassAlpha)) {
            Errors.throwInvalidArgument("Failed requirement.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof LiquidVisualTuning) {
            LiquidVisualTuning other = (LiquidVisualTuning) o;
            // Float.compare treats 0.0 and -0.0 as different, and both pass the range checks, so
            // tunings that differ only in that sign are unequal. The last comparison of 0.98 with
            // itself always holds and stands for the fixed saturation.
            if (Float.compare(this.cardGlassAlpha, other.cardGlassAlpha) == 0 && Float.compare(this.modalGlassAlpha, other.modalGlassAlpha) == 0 && Float.compare(this.motionGlassAlpha, other.motionGlassAlpha) == 0 && Float.compare(this.cardFallbackAlpha, other.cardFallbackAlpha) == 0 && Float.compare(this.modalFallbackAlpha, other.modalFallbackAlpha) == 0 && Float.compare(this.motionFallbackAlpha, other.motionFallbackAlpha) == 0 && Float.compare(0.98F, 0.98F) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the card alpha's hash times 31 and folds each later field in order through
        // ObjectUtils.hashFloatCombine with 31. The saturation's hash is added last without
        // another multiply.
        int h = Float.hashCode(this.cardGlassAlpha) * 31;
        int h1 = ObjectUtils.hashFloatCombine(this.modalGlassAlpha, h, 31);
        int h2 = ObjectUtils.hashFloatCombine(this.motionGlassAlpha, h1, 31);
        int h3 = ObjectUtils.hashFloatCombine(this.cardFallbackAlpha, h2, 31);
        int h4 = ObjectUtils.hashFloatCombine(this.modalFallbackAlpha, h3, 31);
        int h5 = ObjectUtils.hashFloatCombine(this.motionFallbackAlpha, h4, 31);
        return Float.hashCode(0.98F) + h5;
    }

    @Override
    public final String toString() {
        return "LiquidVisualTuning(cardGlassAlpha=" + this.cardGlassAlpha + ", modalGlassAlpha=" + this.modalGlassAlpha + ", motionGlassAlpha=" + this.motionGlassAlpha + ", cardFallbackAlpha=" + this.cardFallbackAlpha + ", modalFallbackAlpha=" + this.modalFallbackAlpha + ", motionFallbackAlpha=" + this.motionFallbackAlpha + ", saturation=0.98)";
    }
}
