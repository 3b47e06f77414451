package unnamed;

/**
 * Mutable holder for a rounded rectangle plus a validity flag.
 */
public final class ShapeBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float cornerRadius;
    public boolean valid;
}
