package unnamed;

/** A round rect in bitmap pixels. */
public final class MappedRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float radiusX;
    public float radiusY;
}
