package unnamed;

/**
 * A shadow texture's snapped sizes in pixels, and the same scaled by 0.4 for the small texture.
 */
public final class ShadowSpec {
    public ShadowType type;
    public int blurRadius;
    public int padding;
    public int cornerRadius;
    public int textureSize;
    public int scaledSigma;
    public int scaledPadding;
    public int scaledCorner;
    public int scaledSize;
    public float offsetRatio;
    public float innerStroke;
    public float outerStroke;
}
