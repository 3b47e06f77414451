/*
 * Immutable shadow settings. The constructor's last argument is a bit mask that chooses, field by
 * field, between the caller's argument and a built-in default. Spread, theme adaptation, overlap
 * softening and overlap attenuation are fixed constants that still appear in validation, equality,
 * hashing and text. Values are range-checked after they are assigned.
 */
package unnamed;

public final class ShadowOptions {
    /**
     * Mask 1023 sets every bit, so DEFAULT is disabled and uses blur 10, offset 3, opacity 0.14
     * and contact opacity 0.06.
     */
    public static final ShadowOptions DEFAULT = new ShadowOptions(0.0F, 0.0F, 0.0F, 0, 1023);
    public final boolean enabled;
    public final float blurRadiusDp;
    public final float offsetYDp;
    public final float opacity;
    public final float contactOpacity;
    public final int color;

    public ShadowOptions(float f, float f2, float f3, int i, int i2) {
        // Bits 2, 4, 16 and 64 pick the defaults for blur, offset, opacity and colour; when a bit
        // is clear, the matching argument is used instead.
        float f4 = (i2 & 2) != 0 ? 10.0f : f;
        float f5 = (i2 & 4) != 0 ? 3.0f : f2;
        float f6 = (i2 & 16) != 0 ? 0.14f : f3;
        // Contact opacity has no argument: bit 32 gives 0.06 and a clear bit gives 0.04.
        float f7 = (i2 & 32) != 0 ? 0.06f : 0.04f;
        int i3 = (i2 & 64) != 0 ? -16777216 : i;

        // Bit 1 clear means enabled.
        this.enabled = (i2 & 1) == 0;
        this.blurRadiusDp = f4;
        this.offsetYDp = f5;
        this.opacity = f6;
        this.contactOpacity = f7;
        this.color = i3;

        // Ranges checked: blur 0..32, offset -8..16, opacity 0..0.6 and contact opacity 0..0.4;
        // the spread and attenuation checks use constants.
        ObjectUtils.requireInRange("blurRadiusDp", f4, 0.0f, 32.0f);
        ObjectUtils.requireInRange("offsetYDp", f5, -8.0f, 16.0f);
        ObjectUtils.requireInRange("spreadDp", 0.0f, -4.0f, 8.0f);
        ObjectUtils.requireInRange("opacity", f6, 0.0f, 0.6f);
        ObjectUtils.requireInRange("contactOpacity", f7, 0.0f, 0.4f);
        ObjectUtils.requireInRange("overlapAttenuation", 0.55f, 0.1f, 1.0f);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShadowOptions) {
                ShadowOptions yukiThemeShadow = (ShadowOptions) obj;

                // The constant terms always compare equal, so only enabled, blur, offset, opacity,
                // contact opacity and colour decide equality.
                return this.enabled == yukiThemeShadow.enabled &&
                        Float.compare(this.blurRadiusDp, yukiThemeShadow.blurRadiusDp) == 0 &&
                        Float.compare(this.offsetYDp, yukiThemeShadow.offsetYDp) == 0 &&
                        Float.compare(0.0F, 0.0F) == 0 &&
                        Float.compare(this.opacity, yukiThemeShadow.opacity) == 0 &&
                        Float.compare(this.contactOpacity, yukiThemeShadow.contactOpacity) == 0 &&
                        this.color == yukiThemeShadow.color &&
                        Float.compare(0.55f, 0.55f) == 0;
            } else {
                return false;
            }
        }

        return true;
    }

    public final int hashCode() {
        // The constants are folded in too, so hashes differ only through the same six fields that
        // equals checks.
        int result = Boolean.hashCode(this.enabled) * 31;

        result = ObjectUtils.hashFloatCombine(this.blurRadiusDp, result, 31);
        result = ObjectUtils.hashFloatCombine(this.offsetYDp, result, 31);
        result = ObjectUtils.hashFloatCombine(0.0F, result, 31);
        result = ObjectUtils.hashFloatCombine(this.opacity, result, 31);
        result = ObjectUtils.hashFloatCombine(this.contactOpacity, result, 31);

        result = ObjectUtils.hashIntCombine(this.color, result, 31);

        result = ObjectUtils.hashBooleanCombine(true, result, 31);
        result = ObjectUtils.hashBooleanCombine(false, result, 31);

        return Float.hashCode(0.55f) + result;
    }

    public final String toString() {
        return "LumenControlShadowOptions(enabled=" + this.enabled +
                ", blurRadiusDp=" + this.blurRadiusDp +
                ", offsetYDp=" + this.offsetYDp +
                ", spreadDp=0.0" +
                ", opacity=" + this.opacity +
                ", contactOpacity=" + this.contactOpacity +
                ", color=" + this.color +
                ", adaptToTheme=true" +
                ", softenOverlap=false" +
                ", overlapAttenuation=0.55)";
    }
}
