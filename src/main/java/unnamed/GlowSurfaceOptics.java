/*
 * Holds a surface color and three float settings for tint and transparency, with equality, hashing
 * and text all built from the four fields.
 */
package unnamed;

public final class GlowSurfaceOptics {
    public int surfaceColor;
    public float baseTintAlpha;
    public float maxTintAlpha;
    public float seeThrough;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GlowSurfaceOptics)) {
            return false;
        }
        final GlowSurfaceOptics glowSurfaceOptics = (GlowSurfaceOptics)o;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with Float.hashCode.
        return this.surfaceColor == glowSurfaceOptics.surfaceColor && Float.compare(this.baseTintAlpha, glowSurfaceOptics.baseTintAlpha) == 0 && Float.compare(this.maxTintAlpha, glowSurfaceOptics.maxTintAlpha) == 0 && Float.compare(this.seeThrough, glowSurfaceOptics.seeThrough) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from surfaceColor times 31, folds the two tint alphas through
        // ObjectUtils.hashFloatCombine, then adds seeThrough's hash with no final multiply.
        final int hash = Integer.hashCode(this.surfaceColor) * 31;
        final int hash1 = ObjectUtils.hashFloatCombine(this.baseTintAlpha, hash, 31);
        final int hash2 = ObjectUtils.hashFloatCombine(this.maxTintAlpha, hash1, 31);
        return Float.hashCode(this.seeThrough) + hash2;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("GlowSurfaceOptics(surfaceColor=");
        sb.append(this.surfaceColor);
        sb.append(", baseTintAlpha=");
        sb.append(this.baseTintAlpha);
        sb.append(", maxTintAlpha=");
        sb.append(this.maxTintAlpha);
        sb.append(", seeThrough=");
        sb.append(this.seeThrough);
        sb.append(')');
        return sb.toString();
    }
}
