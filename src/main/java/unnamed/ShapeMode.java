package unnamed;

/**
 * Slider shape: a thin track with a separate handle (CLASSIC), or a 44 dp pill the handle sits
 * inside (CAPSULE).
 */
public enum ShapeMode {
    CLASSIC,
    CAPSULE
}
