/*
 * Four singleton side markers, LEFT, TOP, RIGHT and BOTTOM, created once in the static initializer
 * and told apart only by identity.
 */
package unnamed;

public final class InsetsSide extends MatrixOps
{
    public static final InsetsSide BOTTOM;
    public static final InsetsSide LEFT;
    public static final InsetsSide RIGHT;
    public static final InsetsSide TOP;
    
    static {
        LEFT = new InsetsSide();
        TOP = new InsetsSide();
        RIGHT = new InsetsSide();
        BOTTOM = new InsetsSide();
    }
}
