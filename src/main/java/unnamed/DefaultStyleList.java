package unnamed;

/** Route to the hide splash icon app list screen. */
public final class DefaultStyleList implements ActivityTarget {
    public static final DefaultStyleList INSTANCE = new DefaultStyleList();

    @Override
    public final String toString() {
        return "HideIcon";
    }
}
