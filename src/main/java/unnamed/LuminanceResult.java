package unnamed;

/**
 * Luminance of the backdrop behind a glass item (0..1) and how busy it is (mean contrast between
 * neighbouring samples).
 */
public final class LuminanceResult {
    public float luma;
    public float busy;
}
