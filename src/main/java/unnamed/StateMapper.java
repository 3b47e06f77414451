package unnamed;

/**
 * Colour of a control in its interaction state, after the Material state layers: disabled is the
 * colour at 38% alpha; pressed and hovered lay 12% and 8% of white (dark theme) or black over it.
 */
public final class StateMapper {
    public static int color(int color, boolean darkTheme, boolean enabled, boolean pressed, boolean hovered) {
        if (!enabled) {
            return (color & 0x00FFFFFF) | (Math.round((color >>> 24) * 0.38f) << 24);
        }
        float layer = pressed ? 0.12f : hovered ? 0.08f : 0.0f;
        if (layer == 0.0f) {
            return color;
        }
        int over = darkTheme ? 255 : 0;
        int red = Math.round(((color >> 16) & 0xFF) * (1.0f - layer) + over * layer);
        int green = Math.round(((color >> 8) & 0xFF) * (1.0f - layer) + over * layer);
        int blue = Math.round((color & 0xFF) * (1.0f - layer) + over * layer);
        return (color & 0xFF000000) | (red << 16) | (green << 8) | blue;
    }
}
