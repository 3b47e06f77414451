/*
 * Holds the six settings of a prism highlight with value semantics: two instances are equal when
 * every field matches. Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs
 * from -0.0.
 */
package unnamed;

/** Settings of the prism highlight effect. */
public final class PrismHighlightOptions {
    public boolean enabled;
    public float widthDp;
    public float opacity;
    public float angleDegrees;
    public float falloff;
    public int color;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrismHighlightOptions)) {
            return false;
        }
        PrismHighlightOptions other = (PrismHighlightOptions) o;
        if (enabled != other.enabled) {
            return false;
        }
        if (Float.compare(widthDp, other.widthDp) != 0) {
            return false;
        }
        if (Float.compare(opacity, other.opacity) != 0) {
            return false;
        }
        if (Float.compare(angleDegrees, other.angleDegrees) != 0) {
            return false;
        }
        if (Float.compare(falloff, other.falloff) != 0) {
            return false;
        }
        return color == other.color;
    }

    @Override
    public final int hashCode() {
        // Starts from the hash of enabled, folds in each float field in declaration order through
        // ObjectUtils.hashFloatCombine with multiplier 31, and adds color's hash last. Every field
        // that equals compares feeds into the hash.
        int result = Boolean.hashCode(enabled) * 31;
        result = ObjectUtils.hashFloatCombine(widthDp, result, 31);
        result = ObjectUtils.hashFloatCombine(opacity, result, 31);
        result = ObjectUtils.hashFloatCombine(angleDegrees, result, 31);
        result = ObjectUtils.hashFloatCombine(falloff, result, 31);
        return Integer.hashCode(color) + result;
    }

    @Override
    public final String toString() {
        // The text label is LumenPrismHighlightOptions, not the class name, which matters when
        // searching logs.
        return "LumenPrismHighlightOptions(enabled=" + enabled + ", widthDp=" + widthDp + ", opacity=" + opacity
                + ", angleDegrees=" + angleDegrees + ", falloff=" + falloff + ", color=" + color + ")";
    }
}
