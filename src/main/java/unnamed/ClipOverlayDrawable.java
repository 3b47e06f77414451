package unnamed;

/** The clip overlay of the elastic gesture; reading initToken makes sure the class is set up. */
public final class ClipOverlayDrawable {
    public static final int initToken = 0;
}
