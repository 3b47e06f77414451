package unnamed;

/**
 * ARGB colour arithmetic (androidx.core ColorUtils).
 */
public final class ColorUtils {
    /** The colour with its alpha replaced, e.g. withAlpha(0xFF112233, 0x80) gives 0x80112233. */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static int applyAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int withAlphaValue(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    /** Each channel moves from the first colour to the second by fraction: 0 gives from, 1 gives to. */
    public static int blend(float fraction, int from, int to) {
        float inverse = 1.0f - fraction;
        int a = Math.round(((from >>> 24) * inverse) + ((to >>> 24) * fraction));
        int r = Math.round((((from >> 16) & 0xFF) * inverse) + (((to >> 16) & 0xFF) * fraction));
        int g = Math.round((((from >> 8) & 0xFF) * inverse) + (((to >> 8) & 0xFF) * fraction));
        int b = Math.round(((from & 0xFF) * inverse) + ((to & 0xFF) * fraction));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int blendColor(float fraction, int from, int to) {
        return blend(fraction, from, to);
    }

    public static int blendColors(float fraction, int from, int to) {
        return blend(fraction, from, to);
    }

    public static int interpolate(float fraction, int from, int to) {
        return blend(fraction, from, to);
    }

    /** Relative luminance from 0 (black) to 1 (white). */
    public static double luminance(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color);
    }

    /** Scratch space of the HSL conversions, one per thread. */
    public static final ThreadLocal TEMP_ARRAY = new ThreadLocal();

    /** The hue (0..360), saturation and lightness (0..1) of an RGB colour, written into hsl. */
    public static void colorToHsl(int red, int green, int blue, float[] hsl) {
        androidx.core.graphics.ColorUtils.RGBToHSL(red, green, blue, hsl);
    }
}
