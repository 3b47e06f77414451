package unnamed;

/**
 * Edge of a view that an edge fade is drawn on.
 */
public enum AnimListener {
    TOP,
    BOTTOM
}
