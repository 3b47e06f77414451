package unnamed;

/**
 * Immutable insets of the four sides in pixels (androidx Insets); NONE is all zero.
 */
public final class Insets3 {
    public static final Insets3 NONE = new Insets3(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets3(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Insets3)) {
            return false;
        }
        Insets3 other = (Insets3) obj;
        return this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
