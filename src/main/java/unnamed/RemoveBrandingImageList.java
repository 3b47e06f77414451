package unnamed;

/** Route to the remove branding image app list screen. */
public final class RemoveBrandingImageList implements ActivityTarget {
    public static final RemoveBrandingImageList INSTANCE = new RemoveBrandingImageList();

    @Override
    public final String toString() {
        return "RemoveBranding";
    }
}
