/*
 * Value holder for press effect settings: an on/off flag and two opacities. It has field-by-field
 * equality and hashing.
 */
package unnamed;

public final class PressOptions {
    public boolean enabled;
    public float glowOpacity;
    public float washOpacity;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PressOptions)) {
            return false;
        }
        PressOptions other = (PressOptions) obj;
        // Float.compare counts NaN as equal to itself and 0.0 as different from -0.0. This matches
        // Float.hashCode, so equal objects always hash alike.
        return this.enabled == other.enabled
                && Float.compare(this.glowOpacity, other.glowOpacity) == 0
                && Float.compare(this.washOpacity, other.washOpacity) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.enabled);
        result = result * 31 + Float.hashCode(this.glowOpacity);
        return result * 31 + Float.hashCode(this.washOpacity);
    }

    @Override
    public final String toString() {
        // The printed name is LumenPrismPressOptions, not the class name.
        return "LumenPrismPressOptions(enabled=" + this.enabled + ", glowOpacity=" + this.glowOpacity + ", washOpacity=" + this.washOpacity + ")";
    }
}
