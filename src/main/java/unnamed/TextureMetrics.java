/*
 * Value type for the pixel metrics of a layer and its texture, with equality, hashing and text
 * output covering all twelve fields.
 */
package unnamed;

public final class TextureMetrics {
    public Layer layer;
    public int blurPx;
    public int padPx;
    public int cornerPx;
    public int sidePx;
    public int textureBlurPx;
    public int texturePadPx;
    public int textureCornerPx;
    public int textureSidePx;
    public float offsetBias;
    public float textureContactCenterPx;
    public float textureContactWidthPx;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextureMetrics)) {
            return false;
        }
        TextureMetrics metrics = (TextureMetrics) other;
        // layer is compared by reference; floats use Float.compare, so NaN equals NaN and 0.0
        // differs from -0.0, which agrees with Float.hashCode.
        return this.layer == metrics.layer
                && this.blurPx == metrics.blurPx
                && this.padPx == metrics.padPx
                && this.cornerPx == metrics.cornerPx
                && this.sidePx == metrics.sidePx
                && this.textureBlurPx == metrics.textureBlurPx
                && this.texturePadPx == metrics.texturePadPx
                && this.textureCornerPx == metrics.textureCornerPx
                && this.textureSidePx == metrics.textureSidePx
                && Float.compare(this.offsetBias, metrics.offsetBias) == 0
                && Float.compare(this.textureContactCenterPx, metrics.textureContactCenterPx) == 0
                && Float.compare(this.textureContactWidthPx, metrics.textureContactWidthPx) == 0;
    }

    public final int hashCode() {
        // A null layer makes hashCode throw even though equals accepts it.
        int hash = this.layer.hashCode();
        // Starts from layer's hash times 31 and folds fields in declaration order through the
        // combine helpers with factor 31, adding textureContactWidthPx last; the set of fields
        // matches equals, so equal metrics hash alike.
        return Float.hashCode(this.textureContactWidthPx)
                + ObjectUtils.hashFloatCombine(this.textureContactCenterPx,
                ObjectUtils.hashFloatCombine(this.offsetBias,
                ObjectUtils.hashIntCombine(this.textureSidePx,
                ObjectUtils.hashIntCombine(this.textureCornerPx,
                ObjectUtils.hashIntCombine(this.texturePadPx,
                ObjectUtils.hashIntCombine(this.textureBlurPx,
                ObjectUtils.hashIntCombine(this.sidePx,
                ObjectUtils.hashIntCombine(this.cornerPx,
                ObjectUtils.hashIntCombine(this.padPx,
                ObjectUtils.hashIntCombine(this.blurPx, hash * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Lists every field in declaration order.
        return "TextureMetrics(layer=" + this.layer + ", blurPx=" + this.blurPx + ", padPx=" + this.padPx + ", cornerPx=" + this.cornerPx + ", sidePx=" + this.sidePx + ", textureBlurPx=" + this.textureBlurPx + ", texturePadPx=" + this.texturePadPx + ", textureCornerPx=" + this.textureCornerPx + ", textureSidePx=" + this.textureSidePx + ", offsetBias=" + this.offsetBias + ", textureContactCenterPx=" + this.textureContactCenterPx + ", textureContactWidthPx=" + this.textureContactWidthPx + ")";
    }
}
