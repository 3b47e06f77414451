package unnamed;

/**
 * One frame of a SegmentedControl's touch: press progress, the bar's stretch offset and its
 * speed, the touch point on the bar, the bar's size and the touch's distance to the screen edge.
 */
public final class MotionSample {
    public float press;
    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;
    public float relativeX;
    public float relativeY;
    public float width;
    public float height;
    public float halfHeight;
    public float edgeDistance;
}
