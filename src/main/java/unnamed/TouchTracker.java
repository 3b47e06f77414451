package unnamed;

/**
 * The sheet's look at the current motion frame: its bounds and corner radius, the alphas of sheet
 * and content, the content's slide, and the title's position and scale.
 */
public final class TouchTracker {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float cornerRadius;
    public float sheetAlpha;
    public float contentAlpha;
    public float contentTranslationY;
    public float titleX;
    public float titleY;
    public float titleScale;
}
