package unnamed;

/**
 * How a surface's extent is capped; PARENT_BOUNDS leaves it uncapped by the available space.
 */
public enum BoundsMode {
    PARENT_BOUNDS
}
