/*
 * Base for builders that produce a WindowInsetsCompat from a platform WindowInsets.Builder.
 * createConfig runs init first, then wraps the built insets with no view. It clears the root data
 * and attaches the primary rects as mandatory and the secondary rects as tappable.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCompatBuilder extends RectLookup {
    public final WindowInsets.Builder builder = new WindowInsets.Builder();

    @Override
    public WindowInsetsCompat createConfig() {
        init();
        WindowInsetsCompat compat = WindowInsetsCompat.fromView(null, builder.build());
        WindowInsetsImpl impl = compat.impl;
        impl.setRootInsets(null);
        impl.setRootViewData(null);
        impl.setMandatoryRects(this.primaryRects);
        impl.setTappableRects(this.secondaryRects);
        return compat;
    }
}
