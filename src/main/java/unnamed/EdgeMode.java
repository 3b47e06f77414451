package unnamed;

/**
 * How far a stretched view may move: anywhere inside its parent (PARENT_BOUNDS), or only as far as
 * it stays clear of its neighbours (AVOID_NEIGHBORS).
 */
public enum EdgeMode {
    PARENT_BOUNDS,
    AVOID_NEIGHBORS
}
