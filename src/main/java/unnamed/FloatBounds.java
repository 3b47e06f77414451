/*
 * Mutable holder for a rectangle's four edges and a pivot point, with a static helper that limits
 * a float to a range.
 */
package unnamed;

public final class FloatBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float pivotX;
    public float pivotY;

    /** value held within [min, max]. */
    public static float clampFloat(float value, float min, float max) {
        return NumberUtils.coerceIn(value, min, max);
    }
}
