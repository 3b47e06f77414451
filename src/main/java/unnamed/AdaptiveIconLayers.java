package unnamed;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/**
 * An adaptive icon rebuilt from its own layers, which drops the stroke a ROM draws around the
 * original when it masks it.
 */
public final class AdaptiveIconLayers extends AdaptiveIconDrawable {
    public AdaptiveIconLayers(Drawable background, Drawable foreground, Drawable monochrome) {
        super(background, foreground, monochrome);
    }
}
