package unnamed;

/**
 * Where a tapped row and its title were when the row opened a screen: on screen and relative to
 * their container, with the title's text size, line count and direction, the container's size,
 * the display and rotation, and the row's corner radius. A new screen matches it against its own
 * display to morph out of the row.
 */
public final class AnchorSnapshot {
    public final MotionRect screenStart;
    public final MotionRect screenEnd;
    public final MotionRect localStart;
    public final MotionRect localEnd;
    public final MotionRect containerBounds;
    public final float textSize;
    public final int lineCount;
    public final int layoutDirection;
    public final int width;
    public final int height;
    public final int displayId;
    public final int rotation;
    public final float cornerRadius;

    public AnchorSnapshot(MotionRect screenStart, MotionRect screenEnd, MotionRect localStart, MotionRect localEnd,
                          MotionRect containerBounds, float textSize, int lineCount, int layoutDirection, int width,
                          int height, int displayId, int rotation, float cornerRadius) {
        this.screenStart = screenStart;
        this.screenEnd = screenEnd;
        this.localStart = localStart;
        this.localEnd = localEnd;
        this.containerBounds = containerBounds;
        this.textSize = textSize;
        this.lineCount = lineCount;
        this.layoutDirection = layoutDirection;
        this.width = width;
        this.height = height;
        this.displayId = displayId;
        this.rotation = rotation;
        this.cornerRadius = cornerRadius;
    }
}
