package unnamed;

/**
 * A palette target (androidx palette Target): the wanted saturation and lightness as
 * {minimum, target, maximum}, and the weights of saturation, lightness and population.
 */
public final class TargetEntry {
    public final float[] saturationBounds = {0.0f, 0.5f, 1.0f};
    public final float[] lightnessBounds = {0.0f, 0.5f, 1.0f};
    public final float[] weights = {0.24f, 0.52f, 0.24f};
}
