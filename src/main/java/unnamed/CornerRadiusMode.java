package unnamed;

/**
 * How a morph's corner radius is chosen: DECLARED keeps the radius the anchor declares, limited to
 * what its size allows.
 */
public enum CornerRadiusMode {
    DECLARED
}
