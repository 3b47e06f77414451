/*
 * Mutable holder for a single ExpandableTarget shape reference.
 */
package unnamed;

public final class ShapeHolder {
    public ExpandableTarget shape;
}
