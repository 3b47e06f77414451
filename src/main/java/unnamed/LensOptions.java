/*
 * Holds the lens settings as a mutable value type. Two instances are equal when all five fields
 * match, and hashCode mixes the same fields, so equal instances hash alike.
 */
package unnamed;

public final class LensOptions {
    public boolean enabled;
    public float refractionHeightDp;
    public float refractionAmountDp;
    public float depthEffect;
    public float dispersion;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LensOptions)) {
            return false;
        }
        LensOptions other = (LensOptions) obj;
        // Float.compare keeps equals consistent with Float.hashCode (NaN equal, 0.0 and -0.0 not).
        return this.enabled == other.enabled
                && Float.compare(this.refractionHeightDp, other.refractionHeightDp) == 0
                && Float.compare(this.refractionAmountDp, other.refractionAmountDp) == 0
                && Float.compare(this.depthEffect, other.depthEffect) == 0
                && Float.compare(this.dispersion, other.dispersion) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from Boolean.hashCode (1231 or 1237) and folds in each float in declaration
        // order, multiplying by 31 before each step. The fields are mutable, so changing one while
        // the object is a hash key changes its hash.
        int result = Boolean.hashCode(this.enabled);
        result = result * 31 + Float.hashCode(this.refractionHeightDp);
        result = result * 31 + Float.hashCode(this.refractionAmountDp);
        result = result * 31 + Float.hashCode(this.depthEffect);
        return result * 31 + Float.hashCode(this.dispersion);
    }

    @Override
    public final String toString() {
        return "LumenPrismLensOptions(enabled=" + this.enabled + ", refractionHeightDp=" + this.refractionHeightDp + ", refractionAmountDp=" + this.refractionAmountDp + ", depthEffect=" + this.depthEffect + ", dispersion=" + this.dispersion + ")";
    }
}
