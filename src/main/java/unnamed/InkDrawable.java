package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/** A rounded touch highlight drawn over a row. */
public final class InkDrawable extends RippleDrawable {
    public InkDrawable(InkStyle style) {
        super(ColorStateList.valueOf(style.color), null, InkAdaptives.roundedShape(Color.WHITE, style.radius));
    }
}
