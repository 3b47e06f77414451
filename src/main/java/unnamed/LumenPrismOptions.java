/*
 * Mutable options holder with value equality over all thirteen fields: enabled, an optional corner
 * radius, seven nested option objects and four flags. hashCode folds those same fields, so equal
 * objects hash alike, and toString prints each field by name in declaration order.
 */
package unnamed;

public final class LumenPrismOptions {

    public boolean enabled;
    /**
     * The only field allowed to be null for equals and hashCode; the seven nested option fields
     * are dereferenced directly and throw NullPointerException when null.
     */
    public Float cornerRadiusDp;
    public BlurOptions blur;
    public LensOptions lens;
    public SurfaceOptions surface;
    public PrismHighlightOptions highlight;
    public PrismInnerShadowOptions innerShadow;
    public PressOptions press;
    public PrismShadowOptions shadow;
    public boolean reduceTransparency;
    public boolean reduceMotion;
    public boolean fallbackOnLowRamDevice;
    public boolean fallbackOnPowerSave;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LumenPrismOptions) {
            LumenPrismOptions other = (LumenPrismOptions) obj;
            // Booleans use ==, the corner radius uses areEqual so two nulls match, and nested
            // options delegate to their own equals.
            return this.enabled == other.enabled
                    && ObjectUtils.areEqual(this.cornerRadiusDp, other.cornerRadiusDp)
                    && this.blur.equals(other.blur)
                    && this.lens.equals(other.lens)
                    && this.surface.equals(other.surface)
                    && this.highlight.equals(other.highlight)
                    && this.innerShadow.equals(other.innerShadow)
                    && this.press.equals(other.press)
                    && this.shadow.equals(other.shadow)
                    && this.reduceTransparency == other.reduceTransparency
                    && this.reduceMotion == other.reduceMotion
                    && this.fallbackOnLowRamDevice == other.fallbackOnLowRamDevice
                    && this.fallbackOnPowerSave == other.fallbackOnPowerSave;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields that are public and changed after the object is stored in a hash-based collection
        // change its hash code too.
        int result = Boolean.hashCode(this.enabled);
        Float cornerRadiusDp = this.cornerRadiusDp;
        // A null corner radius adds 0.
        result = (result * 31) + (cornerRadiusDp == null ? 0 : cornerRadiusDp.hashCode());
        result = (result * 31) + this.blur.hashCode();
        result = (result * 31) + this.lens.hashCode();
        result = (result * 31) + this.surface.hashCode();
        result = (result * 31) + this.highlight.hashCode();
        result = (result * 31) + this.innerShadow.hashCode();
        result = (result * 31) + this.press.hashCode();
        result = (result * 31) + this.shadow.hashCode();
        // The last four booleans go through ObjectUtils.hashBooleanCombine, except
        // fallbackOnPowerSave, which is added to the result with no further multiply.
        result = ObjectUtils.hashBooleanCombine(this.reduceTransparency, result * 31, 31);
        result = ObjectUtils.hashBooleanCombine(this.reduceMotion, result, 31);
        result = ObjectUtils.hashBooleanCombine(this.fallbackOnLowRamDevice, result, 31);
        result = result + Boolean.hashCode(this.fallbackOnPowerSave);
        return result;
    }

    @Override
    public final String toString() {
        boolean enabled = this.enabled;
        Float cornerRadiusDp = this.cornerRadiusDp;
        BlurOptions blur = this.blur;
        LensOptions lens = this.lens;
        SurfaceOptions surface = this.surface;
        PrismHighlightOptions highlight = this.highlight;
        PrismInnerShadowOptions innerShadow = this.innerShadow;
        PressOptions press = this.press;
        PrismShadowOptions shadow = this.shadow;
        boolean reduceTransparency = this.reduceTransparency;
        boolean reduceMotion = this.reduceMotion;
        boolean fallbackOnLowRamDevice = this.fallbackOnLowRamDevice;
        boolean fallbackOnPowerSave = this.fallbackOnPowerSave;
        StringBuilder builder = new StringBuilder("LumenPrismOptions(enabled=");
        builder.append(enabled);
        builder.append(", cornerRadiusDp=");
        // A null corner radius prints as null; nested options print through their own toString.
        builder.append(cornerRadiusDp);
        builder.append(", blur=");
        builder.append(blur);
        builder.append(", lens=");
        builder.append(lens);
        builder.append(", surface=");
        builder.append(surface);
        builder.append(", highlight=");
        builder.append(highlight);
        builder.append(", innerShadow=");
        builder.append(innerShadow);
        builder.append(", press=");
        builder.append(press);
        builder.append(", shadow=");
        builder.append(shadow);
        builder.append(", reduceTransparency=");
        builder.append(reduceTransparency);
        builder.append(", reduceMotion=");
        builder.append(reduceMotion);
        builder.append(", fallbackOnLowRamDevice=");
        builder.append(fallbackOnLowRamDevice);
        builder.append(", fallbackOnPowerSave=");
        builder.append(fallbackOnPowerSave);
        builder.append(")");
        return builder.toString();
    }
}
