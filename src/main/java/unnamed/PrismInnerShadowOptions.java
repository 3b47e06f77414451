/*
 * Mutable settings for an inner shadow: switch, opacity, colour and radius in dp. Equality and
 * hashing cover all four fields.
 */
package unnamed;

public final class PrismInnerShadowOptions {
    public boolean enabled;
    public float opacity;
    public int color;
    public float radiusDp;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrismInnerShadowOptions)) {
            return false;
        }
        PrismInnerShadowOptions other = (PrismInnerShadowOptions) obj;
        // Float.compare is used instead of ==, so NaN equals NaN while 0.0f and -0.0f count as
        // different.
        if (this.enabled != other.enabled || Float.compare(this.radiusDp, other.radiusDp) != 0 || Float.compare(this.opacity, other.opacity) != 0 || this.color != other.color) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines enabled, radiusDp and opacity in that order, then adds color, covering exactly
        // the fields equals compares.
        return Integer.hashCode(this.color) + ObjectUtils.hashFloatCombine(this.opacity, ObjectUtils.hashFloatCombine(this.radiusDp, Boolean.hashCode(this.enabled) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "LumenPrismInnerShadowOptions(enabled=" + this.enabled + ", radiusDp=" + this.radiusDp + ", opacity=" + this.opacity + ", color=" + this.color + ")";
    }
}
