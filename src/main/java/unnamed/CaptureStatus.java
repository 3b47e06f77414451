package unnamed;

/**
 * Outcome of drawing the glass into a captured backdrop frame.
 */
public enum CaptureStatus {
    SUPPRESSED,
    NO_GLASS_VISIBLE,
    FAILED
}
