package unnamed;

/**
 * Side of a popup bubble that carries its tail: TOP when the bubble opens below its anchor,
 * BOTTOM when it opens above.
 */
public enum Edge {
    TOP,
    BOTTOM
}
