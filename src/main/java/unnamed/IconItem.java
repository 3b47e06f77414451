package unnamed;

/** Route to the icon screen. */
public final class IconItem implements ActivityTarget {
    public static final IconItem INSTANCE = new IconItem();

    @Override
    public final String toString() {
        return "Icon";
    }
}
