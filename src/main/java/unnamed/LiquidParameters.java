/*
 * Value holder for 24 float settings of a rendering effect. forTuning sets 18 of them to fixed
 * constants and copies the other six, the surface opacities, from a LiquidVisualTuning. equals,
 * hashCode and toString each cover every field in declaration order, so a new field needs adding
 * to all four methods to keep them consistent. All fields are public and mutable, so a caller can
 * adjust one instance without touching others made by forTuning.
 */
package unnamed;

public final class LiquidParameters {


    /**
     * The fields from here through saturation are set to fixed values by forTuning, whatever the
     * tuning passed in.
     */
    public float blurRadiusDp;
    public float refractionHeightDp;
    public float refractionAmountDp;
    public float depthEffect;
    public float interiorDistortionDp;
    public float chromaticShiftDp;
    public float scatteringRadiusDp;
    public float scatteringStrength;
    public float specularStrength;
    public float fresnelStrength;
    public float causticLuminanceGain;
    public float innerShadowStrength;
    public float saturation;
    /**
     * The three normal opacities. forTuning copies them from the tuning's card, modal and motion
     * glass alphas.
     */
    public float surfaceAlpha;
    public float modalSurfaceAlpha;
    public float motionSurfaceAlpha;
    /**
     * The three fallback opacities. forTuning copies them from the tuning's card, modal and motion
     * fallback alphas.
     */
    public float fallbackSurfaceAlpha;
    public float fallbackModalSurfaceAlpha;
    public float fallbackMotionSurfaceAlpha;
    /**
     * The fields from here to the end are also fixed in forTuning: width 1, alpha 0.6, angle 45,
     * padding 12 and dither 1/255.
     */
    public float highlightWidthDp;
    public float highlightAlpha;
    public float highlightAngleDegrees;
    public float effectPaddingDp;
    public float ditherAmplitude;

    /**
     * Shader parameters around the six surface opacities of a tuning. Saturation is the tuning's
     * fixed 0.98.
     */
    public static LiquidParameters forTuning(LiquidVisualTuning tuning) {
        // Each call returns a new instance, so changing its public fields never affects another
        // result.
        LiquidParameters p = new LiquidParameters();
        p.blurRadiusDp = 24.0f;
        p.refractionHeightDp = 16.0f;
        p.refractionAmountDp = 12.0f;
        p.depthEffect = 0.5f;
        p.interiorDistortionDp = 2.0f;
        p.chromaticShiftDp = 1.0f;
        p.scatteringRadiusDp = 6.0f;
        p.scatteringStrength = 0.3f;
        p.specularStrength = 0.6f;
        p.fresnelStrength = 0.4f;
        p.causticLuminanceGain = 0.1f;
        p.innerShadowStrength = 0.3f;
        p.saturation = 0.98f;
        // Only these six assignments depend on the tuning. Two tunings with the same six alpha
        // values therefore produce results that are equal under equals and have the same hash.
        p.surfaceAlpha = tuning.cardGlassAlpha;
        p.modalSurfaceAlpha = tuning.modalGlassAlpha;
        p.motionSurfaceAlpha = tuning.motionGlassAlpha;
        p.fallbackSurfaceAlpha = tuning.cardFallbackAlpha;
        p.fallbackModalSurfaceAlpha = tuning.modalFallbackAlpha;
        p.fallbackMotionSurfaceAlpha = tuning.motionFallbackAlpha;
        p.highlightWidthDp = 1.0f;
        p.highlightAlpha = 0.6f;
        p.highlightAngleDegrees = 45.0f;
        p.effectPaddingDp = 12.0f;
        // 1.0f / 255.0f evaluates to about 0.0039216. Using float literals keeps this from
        // becoming integer division, which would give 0.
        p.ditherAmplitude = 1.0f / 255.0f;
        return p;
    }

    /**
     * Float.compare is used instead of ==, so a NaN field equals a NaN field and 0.0f differs from
     * -0.0f. This matches Float.hashCode, which hashes the same bit patterns, so equal objects
     * keep equal hashes. The method returns false at the first field that differs, checking in
     * declaration order, and returns true only when all 24 match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LiquidParameters)) return false;
        LiquidParameters other = (LiquidParameters) obj;
        if (Float.compare(this.blurRadiusDp, other.blurRadiusDp) != 0) return false;
        if (Float.compare(this.refractionHeightDp, other.refractionHeightDp) != 0) return false;
        if (Float.compare(this.refractionAmountDp, other.refractionAmountDp) != 0) return false;
        if (Float.compare(this.depthEffect, other.depthEffect) != 0) return false;
        if (Float.compare(this.interiorDistortionDp, other.interiorDistortionDp) != 0) return false;
        if (Float.compare(this.chromaticShiftDp, other.chromaticShiftDp) != 0) return false;
        if (Float.compare(this.scatteringRadiusDp, other.scatteringRadiusDp) != 0) return false;
        if (Float.compare(this.scatteringStrength, other.scatteringStrength) != 0) return false;
        if (Float.compare(this.specularStrength, other.specularStrength) != 0) return false;
        if (Float.compare(this.fresnelStrength, other.fresnelStrength) != 0) return false;
        if (Float.compare(this.causticLuminanceGain, other.causticLuminanceGain) != 0) return false;
        if (Float.compare(this.innerShadowStrength, other.innerShadowStrength) != 0) return false;
        if (Float.compare(this.saturation, other.saturation) != 0) return false;
        if (Float.compare(this.surfaceAlpha, other.surfaceAlpha) != 0) return false;
        if (Float.compare(this.modalSurfaceAlpha, other.modalSurfaceAlpha) != 0) return false;
        if (Float.compare(this.motionSurfaceAlpha, other.motionSurfaceAlpha) != 0) return false;
        if (Float.compare(this.fallbackSurfaceAlpha, other.fallbackSurfaceAlpha) != 0) return false;
        if (Float.compare(this.fallbackModalSurfaceAlpha, other.fallbackModalSurfaceAlpha) != 0)
            return false;
        if (Float.compare(this.fallbackMotionSurfaceAlpha, other.fallbackMotionSurfaceAlpha) != 0)
            return false;
        if (Float.compare(this.highlightWidthDp, other.highlightWidthDp) != 0) return false;
        if (Float.compare(this.highlightAlpha, other.highlightAlpha) != 0) return false;
        if (Float.compare(this.highlightAngleDegrees, other.highlightAngleDegrees) != 0)
            return false;
        if (Float.compare(this.effectPaddingDp, other.effectPaddingDp) != 0) return false;
        if (Float.compare(this.ditherAmplitude, other.ditherAmplitude) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the hash with blurRadiusDp. The first combine call gets this seed already
        // multiplied by 31, and later calls get the running hash with 31 passed as the multiplier.
        int hash = Float.hashCode(this.blurRadiusDp);
        hash = ObjectUtils.hashFloatCombine(this.refractionHeightDp, hash * 31, 31);
        hash = ObjectUtils.hashFloatCombine(this.refractionAmountDp, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.depthEffect, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.interiorDistortionDp, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.chromaticShiftDp, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.scatteringRadiusDp, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.scatteringStrength, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.specularStrength, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.fresnelStrength, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.causticLuminanceGain, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.innerShadowStrength, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.saturation, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.surfaceAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.modalSurfaceAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.motionSurfaceAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.fallbackSurfaceAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.fallbackModalSurfaceAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.fallbackMotionSurfaceAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.highlightWidthDp, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.highlightAlpha, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.highlightAngleDegrees, hash, 31);
        hash = ObjectUtils.hashFloatCombine(this.effectPaddingDp, hash, 31);
        // ditherAmplitude is folded in last by plain addition, with no further multiply.
        return Float.hashCode(this.ditherAmplitude) + hash;
    }

    @Override
    public String toString() {
        // Builds one line listing every field as name=value in declaration order. For example,
        // forTuning output begins LiquidParameters(blurRadiusDp=24.0, refractionHeightDp=16.0.
        StringBuilder builder = new StringBuilder("LiquidParameters(blurRadiusDp=");
        builder.append(this.blurRadiusDp);
        builder.append(", refractionHeightDp=");
        builder.append(this.refractionHeightDp);
        builder.append(", refractionAmountDp=");
        builder.append(this.refractionAmountDp);
        builder.append(", depthEffect=");
        builder.append(this.depthEffect);
        builder.append(", interiorDistortionDp=");
        builder.append(this.interiorDistortionDp);
        builder.append(", chromaticShiftDp=");
        builder.append(this.chromaticShiftDp);
        builder.append(", scatteringRadiusDp=");
        builder.append(this.scatteringRadiusDp);
        builder.append(", scatteringStrength=");
        builder.append(this.scatteringStrength);
        builder.append(", specularStrength=");
        builder.append(this.specularStrength);
        builder.append(", fresnelStrength=");
        builder.append(this.fresnelStrength);
        builder.append(", causticLuminanceGain=");
        builder.append(this.causticLuminanceGain);
        builder.append(", innerShadowStrength=");
        builder.append(this.innerShadowStrength);
        builder.append(", saturation=");
        builder.append(this.saturation);
        builder.append(", surfaceAlpha=");
        builder.append(this.surfaceAlpha);
        builder.append(", modalSurfaceAlpha=");
        builder.append(this.modalSurfaceAlpha);
        builder.append(", motionSurfaceAlpha=");
        builder.append(this.motionSurfaceAlpha);
        builder.append(", fallbackSurfaceAlpha=");
        builder.append(this.fallbackSurfaceAlpha);
        builder.append(", fallbackModalSurfaceAlpha=");
        builder.append(this.fallbackModalSurfaceAlpha);
        builder.append(", fallbackMotionSurfaceAlpha=");
        builder.append(this.fallbackMotionSurfaceAlpha);
        builder.append(", highlightWidthDp=");
        builder.append(this.highlightWidthDp);
        builder.append(", highlightAlpha=");
        builder.append(this.highlightAlpha);
        builder.append(", highlightAngleDegrees=");
        builder.append(this.highlightAngleDegrees);
        builder.append(", effectPaddingDp=");
        builder.append(this.effectPaddingDp);
        builder.append(", ditherAmplitude=");
        builder.append(this.ditherAmplitude);
        builder.append(")");
        return builder.toString();
    }
}
