package unnamed;

/**
 * A rectangle in whole pixels; right and bottom are exclusive edges.
 */
public final class IntRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
