package unnamed;

/**
 * Opacity of one glass surface: alpha over the live liquid backdrop, fallbackAlpha over the frost
 * backdrop or a plain background, and the alpha of the rim highlight.
 */
public final class SheetParams {
    public final ShapeType type;
    public final float alpha;
    public final float fallbackAlpha;
    public final float rimAlpha;

    public SheetParams(ShapeType type, float alpha, float fallbackAlpha, float rimAlpha) {
        this.type = type;
        this.alpha = alpha;
        this.fallbackAlpha = fallbackAlpha;
        this.rimAlpha = rimAlpha;
    }

    /**
     * The rim is fainter on a dark theme, where a bright edge would glare.
     */
    public static SheetParams build(ShapeType type, boolean dark, LiquidParameters token) {
        return new SheetParams(type, GlassUtils.resolveAlpha(type, false, token), GlassUtils.resolveAlpha(type, true, token), (dark ? 0.12f : 0.45f) * token.highlightAlpha);
    }
}
