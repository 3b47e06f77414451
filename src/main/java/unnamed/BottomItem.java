package unnamed;

/** Route to the bottom (branding image) screen. */
public final class BottomItem implements ActivityTarget {
    public static final BottomItem INSTANCE = new BottomItem();

    @Override
    public final String toString() {
        return "Bottom";
    }
}
