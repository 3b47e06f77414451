package unnamed;

/**
 * A row-like parent on the way up from an expanding row: its height, the height of its tallest
 * other child (below which it cannot shrink), and its index among the walked parents.
 */
public final class RowSegment {
    public float height;
    public float maxChildHeight;
    public int parentIndex;
}
