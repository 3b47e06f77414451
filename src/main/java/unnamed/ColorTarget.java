package unnamed;

/**
 * A palette colour filter (androidx Palette.Filter): colours it does not allow are left out.
 */
public interface ColorTarget {
    boolean isAllowed(float[] hsl);
}
