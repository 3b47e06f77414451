package unnamed;

/**
 * Marker for hook classes; it adds no members.
 */
public interface Hook {
}
