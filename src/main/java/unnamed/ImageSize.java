/*
 * Value holder for a width and height pair, with equality, hashing and a text form all based on
 * both fields.
 */
package unnamed;

public final class ImageSize {
    public int width;
    public int height;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageSize)) return false;

        ImageSize that = (ImageSize) other;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so width 2 and height 3 hash to 31 * 2 + 3 =
        // 65.
        int result = Integer.hashCode(this.width);
        result = 31 * result + Integer.hashCode(this.height);
        return result;
    }

    @Override
    public final String toString() {
        return "LiquidNormalizedImageSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
