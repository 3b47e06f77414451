package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * State layer of a themed control: the focused, pressed and resting outlines, used as the content
 * of its ripple.
 */
public final class StateLayerDrawable extends DrawableWrapper {
    public StateLayerDrawable(Drawable states) {
        super(states);
    }
}
