package unnamed;

/**
 * Alphas of a glass surface's background, tint and border, and whether it casts a shadow.
 */
public final class SurfaceStyle {
    public int backgroundAlpha;
    public int tintAlpha;
    public int borderAlpha;
    public boolean hasShadow;
}
