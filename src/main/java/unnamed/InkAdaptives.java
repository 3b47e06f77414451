package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Drawables of the settings rows: touch highlights and the switch parts. */
public final class InkAdaptives {
    public static GradientDrawable roundedShape(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /** A rounded touch highlight drawn over a row. */
    public static RippleDrawableCompat ripple(InkStyle style) {
        return new RippleDrawableCompat(ColorStateList.valueOf(style.color), null, roundedShape(Color.WHITE, style.radius));
    }

    public static InkStyle createRoundedBackground(ColorScheme palette, float radius) {
        // Alpha 31 of 255 is about 12 percent of the primary colour.
        return new InkStyle(ColorUtils.withAlpha(palette.primary, 31), radius);
    }

    /**
     * A switch thumb (mask 4, a circle) or track (mask 12, a pill) of the given size, in the primary
     * colour when checked and the outline colour otherwise.
     */
    public static Drawable switchDrawable(SettingsBuilder builder, int width, int height, int mask) {
        ColorScheme palette = builder.getPalette();
        boolean track = (mask & 8) != 0;
        int alpha = track ? 90 : 255;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, part(ColorUtils.withAlpha(palette.primary, alpha), width, height));
        states.addState(new int[0], part(ColorUtils.withAlpha(palette.outline, alpha), width, height));
        return states;
    }

    private static GradientDrawable part(int color, int width, int height) {
        GradientDrawable shape = roundedShape(color, height / 2f);
        shape.setSize(width, height);
        return shape;
    }
}
