/*
 * RippleDrawable subclass that passes the color list, content and mask drawables straight to the
 * platform constructor and adds public fields for ripple alpha and radius.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public final class RippleDrawableCompat extends RippleDrawable {
    public float rippleAlpha;
    public int rippleRadius;
    public static final int DEFAULT_STATE = 0;

    public RippleDrawableCompat(final ColorStateList list, final Drawable drawable, final Drawable drawable2) {
        super(list, drawable, drawable2);
    }
}
