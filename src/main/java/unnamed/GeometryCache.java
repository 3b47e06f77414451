/*
 * Stores the last position and size, and update reports whether new values differ from them. The
 * first update always returns true because hasValue starts false.
 */
package unnamed;

public final class GeometryCache {
    public boolean hasValue;
    public float x;
    public float y;
    public int width;
    public int height;

    public final boolean update(float nx, float ny, int nw, int nh) {
        if (this.hasValue && this.x == nx && this.y == ny && this.width == nw && this.height == nh) {
            return false;
        }
        this.hasValue = true;
        this.x = nx;
        this.y = ny;
        this.width = nw;
        this.height = nh;
        return true;
    }
}
