/*
 * Value holder for blur settings, with field-by-field equality, a combined hash and a readable
 * string form.
 */
package unnamed;

public final class BlurOptions {
    public boolean enabled;
    public float radiusDp;
    public float saturation;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlurOptions)) {
            return false;
        }
        BlurOptions blurOptions = (BlurOptions) obj;
        if (this.enabled != blurOptions.enabled) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==,
        // so equals agrees with Float.hashCode.
        if (Float.compare(this.radiusDp, blurOptions.radiusDp) != 0) {
            return false;
        }
        return Float.compare(this.saturation, blurOptions.saturation) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.saturation) + ObjectUtils.hashFloatCombine(this.radiusDp, Boolean.hashCode(this.enabled) * 31, 31);
    }

    @Override
    public final String toString() {
        return "LumenPrismBlurOptions(enabled=" + this.enabled + ", radiusDp=" + this.radiusDp + ", saturation=" + this.saturation + ")";
    }
}
