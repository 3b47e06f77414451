package unnamed;

/** Sizes and switches of a scroll effect, made by ProfileInstallerCallback.createParams. */
public final class ScrollHelper {
    public float x;
    public float y;
    public float width;
    public float height;
    public float smallSize;
    public float mediumSize;
    public float largeSize;
    public float extraLargeSize;
    public float threshold;
    public float factor;
    public boolean optionEnabled;
    public boolean defaultEnabled;
}
