/*
 * Mutable settings for a surface's tint and fallback fill, with value-based equality over all four
 * fields; the boxed fields may be null.
 */
package unnamed;

import java.util.Objects;

public final class SurfaceOptions {

    public Integer tintColor;

    public Float tintOpacity;

    public Integer fallbackColor;

    public float fallbackOpacity;

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SurfaceOptions)) {
            return false;
        }
        final SurfaceOptions that = (SurfaceOptions) other;
        if (!ObjectUtils.equalsSafe(tintColor, that.tintColor)) {
            return false;
        }
        if (!ObjectUtils.equalsSafe(tintOpacity, that.tintOpacity)) {
            return false;
        }
        if (!ObjectUtils.equalsSafe(fallbackColor, that.fallbackColor)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches Float.hashCode below.
        return Float.compare(fallbackOpacity, that.fallbackOpacity) == 0;
    }

    @Override
    public final int hashCode() {
        // All fields are mutable and part of the hash, so changing one after using the object as a
        // hash key breaks lookup.
        int result = Objects.hashCode(tintColor);
        result = (result * 31) + Objects.hashCode(tintOpacity);
        result = (result * 31) + Objects.hashCode(fallbackColor);
        result = (result * 31) + Float.hashCode(fallbackOpacity);
        return result;
    }

    @Override
    public final String toString() {
        return "LumenPrismSurfaceOptions("
                + "tintColor=" + tintColor + ", "
                + "tintOpacity=" + tintOpacity + ", "
                + "fallbackColor=" + fallbackColor + ", "
                + "fallbackOpacity=" + fallbackOpacity + ")";
    }
}
