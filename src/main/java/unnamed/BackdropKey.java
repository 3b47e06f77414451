/*
 * Value key built from a palette, an optional liquid-background config, pixel width and height,
 * and density. equals and hashCode both use these same five fields, so keys built from equal
 * inputs match in a hash map. The palette must be non-null because both methods call it directly,
 * while config may be null.
 */
package unnamed;

public final class BackdropKey
{
    public final ColorScheme palette;
    public final LiquidBackgroundConfig config;
    public final int width;
    public final int height;
    public final float density;

    public BackdropKey(final ColorScheme palette, final LiquidBackgroundConfig config, final int width, final int height, final float density) {
        this.palette = palette;
        this.config = config;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof BackdropKey) {
                final BackdropKey backdropKey = (BackdropKey)o;
                // Density is compared with Float.compare, so NaN matches NaN and 0.0f differs from
                // -0.0f, which agrees with Float.hashCode below.
                if (this.palette.equals(backdropKey.palette) && ObjectUtils.equal(this.config, backdropKey.config) && this.width == backdropKey.width && this.height == backdropKey.height && Float.compare(this.density, backdropKey.density) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int hashCode = this.palette.hashCode();
        final LiquidBackgroundConfig config = this.config;
        int hashCombine2;
        final int hashCombine = hashCombine2 = hashCode * 31;
        // A null config adds nothing here, so it hashes like a config whose hashCode is 0.
        if (config != null) {
            hashCombine2 = hashCombine + config.hashCode();
        }
        final int hashCombine3 = ObjectUtils.hashIntCombine(this.width, hashCombine2 * 31, 31);
        return Float.hashCode(this.density) + ObjectUtils.hashIntCombine(this.height, hashCombine3, 31);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BackdropKey(palette=");
        sb.append(this.palette);
        sb.append(", config=");
        sb.append(this.config);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", density=");
        sb.append(this.density);
        sb.append(")");
        return sb.toString();
    }
}
