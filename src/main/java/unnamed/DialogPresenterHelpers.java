package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Top-level helpers of the modal presenter and the themed surfaces.
 */
public final class DialogPresenterHelpers {
    /**
     * Puts the shadows of options under a surface drawable whose corners have radiusDp; disabled
     * options leave the surface as it is. The shadows are stronger on a dark theme.
     */
    public static Drawable wrapDrawableWithRadius(Drawable surface, float radiusDp, float density, ShadowOptions options, boolean darkTheme) {
        if (!options.enabled) {
            return surface;
        }
        return new ShadowDrawable(surface, radiusDp * density, density, options, darkTheme);
    }
}
