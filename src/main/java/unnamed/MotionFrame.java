package unnamed;

/**
 * Where a sheet morph starts and ends: the tapped row (collapsed) and the whole sheet (expanded),
 * the row's title and the screen's title, their text sizes, the row's corner radius and the
 * content's starting offset. singleLineLtr tells whether both titles are one left-to-right line.
 */
public final class MotionFrame {
    public MotionRect collapsedBounds;
    public MotionRect expandedBounds;
    public MotionRect collapsedTitleBounds;
    public MotionRect expandedTitleBounds;
    public float collapsedTitleSize;
    public float expandedTitleSize;
    public float collapsedCornerRadius;
    public float contentOffset;
    public boolean singleLineLtr;
}
