package unnamed;

import android.view.WindowInsets;

/**
 * Insets read straight from the platform by type (copy of androidx WindowInsetsCompat.Impl30).
 */
public class WindowInsetsBase extends ConsumableWindowInsets {
    public static int initToken;

    public WindowInsetsBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public Insets2 getInsets(int typeMask) {
        return Insets2.of(this.platformInsets.getInsets(InsetsTypeMapper.toPlatform(typeMask)));
    }

    @Override
    public Insets2 computeInsets(int type) {
        return getInsets(type);
    }

    /**
     * The platform has no ignoring-visibility insets for the IME (type 8) and throws.
     */
    @Override
    public Insets2 computeFallbackInsets(int type) {
        return Insets2.of(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatform(type)));
    }
}
