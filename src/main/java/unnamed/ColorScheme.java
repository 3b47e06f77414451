package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Arrays;

/**
 * Colours of the settings screens and their glass. Instances are values: BackdropKey uses them as
 * part of its cache key.
 */
public final class ColorScheme {
    public final int background;
    public final int surface;
    public final int primary;
    public final int secondary;
    public final int tertiary;
    public final int outline;
    public final int highlight;
    public final int shade;
    public final int primaryText;
    public final int secondaryText;
    public final int textColor;
    public final int onSurfaceVariant;
    public final int hintColor;
    public final int cardColor;
    public final int iconColor;
    public final int accentColor;
    public final int foreground;

    public ColorScheme(int background, int surface, int primary, int secondary, int tertiary, int outline, int highlight, int shade, int primaryText, int secondaryText) {
        this.background = background;
        this.surface = surface;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.outline = outline;
        this.highlight = highlight;
        this.shade = shade;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.textColor = primaryText;
        this.foreground = primaryText;
        this.iconColor = primaryText;
        this.onSurfaceVariant = secondaryText;
        this.hintColor = (secondaryText & 0x00FFFFFF) | 0x99000000;
        this.cardColor = surface;
        this.accentColor = primary;
    }

    /**
     * The scheme of a light or dark theme around four accent colours (the host picks them from the
     * palette row of the UI style setting). Background and surface are neutral greys tinted 6% and
     * 4% towards primary; onPrimary is the highlight of the backdrop gradient.
     */
    public static ColorScheme createPalette(boolean dark, int primary, int onPrimary, int secondary, int tertiary) {
        return new ColorScheme(
            blend(dark ? 0xFF0F1115 : 0xFFF6F7FB, primary, 0.06f),
            blend(dark ? 0xFF1B1E24 : 0xFFFFFFFF, primary, 0.04f),
            primary, secondary, tertiary,
            dark ? 0xFF8E9099 : 0xFF74777F,
            onPrimary,
            dark ? 0xFF000000 : blend(0xFFB0BCD0, primary, 0.2f),
            dark ? 0xFFE3E3E8 : 0xFF1B1B1F,
            dark ? 0xFFC4C6D0 : 0xFF44474F);
    }

    /**
     * The scheme a host makes for uiStyle (1: the system's dynamic colours from Android 12, else
     * the classic blue), light or dark after the configuration's night mode.
     */
    public static ColorScheme forStyle(Context context, int uiStyle) {
        boolean dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (uiStyle == 1 && Build.VERSION.SDK_INT >= 31) {
            return createPalette(dark,
                context.getColor(dark ? android.R.color.system_accent1_200 : android.R.color.system_accent1_600),
                context.getColor(dark ? android.R.color.system_accent1_800 : android.R.color.system_accent1_0),
                context.getColor(dark ? android.R.color.system_accent2_200 : android.R.color.system_accent2_600),
                context.getColor(dark ? android.R.color.system_accent3_200 : android.R.color.system_accent3_600));
        }
        int primary = dark ? 0xFF9CC7FF : 0xFF2469CE;
        return createPalette(dark, primary, dark ? 0xFF00315E : 0xFFFFFFFF, primary, primary);
    }

    private static int blend(int base, int tint, float amount) {
        int red = Math.round(((base >> 16) & 0xFF) * (1.0f - amount) + ((tint >> 16) & 0xFF) * amount);
        int green = Math.round(((base >> 8) & 0xFF) * (1.0f - amount) + ((tint >> 8) & 0xFF) * amount);
        int blue = Math.round((base & 0xFF) * (1.0f - amount) + (tint & 0xFF) * amount);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    private int[] values() {
        return new int[] { background, surface, primary, secondary, tertiary, outline, highlight, shade, primaryText, secondaryText };
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ColorScheme && Arrays.equals(values(), ((ColorScheme) other).values()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    @Override
    public String toString() {
        return "ColorScheme(background=" + Integer.toHexString(background) + ", primary=" + Integer.toHexString(primary) + ")";
    }
}
