/*
 * Holds the three flags a CheckableGlassDrawable was drawn with and compares them field by field,
 * so two states with the same flags are equal.
 */
package unnamed;

/**
 * Interaction state a CheckableGlassDrawable was last drawn in; equal states need no rebuild.
 */
public final class DrawState {
    public boolean enabled;
    public boolean checked;
    public boolean pressed;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawState)) {
            return false;
        }
        DrawState other = (DrawState) obj;
        return this.enabled == other.enabled && this.checked == other.checked && this.pressed == other.pressed;
    }

    @Override
    public final int hashCode() {
        // Hashes the three flags in field order with multiplier 31, so equal states get equal
        // hashes.
        return (Boolean.hashCode(this.enabled) * 31 + Boolean.hashCode(this.checked)) * 31 + Boolean.hashCode(this.pressed);
    }
}
