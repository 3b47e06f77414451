package unnamed;

/**
 * Immutable insets of the four sides in pixels (androidx Insets, kept in Insets2) as the insets
 * dispatch hands them on; NONE is all zero.
 */
public final class Insets3 extends Insets2 {
    public static final Insets3 NONE = new Insets3(0, 0, 0, 0);

    public Insets3(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
