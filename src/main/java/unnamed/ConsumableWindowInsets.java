/*
 * Adapts a platform WindowInsets to the compat API: consume calls and isConsumed forward to the
 * wrapped platformInsets, and stable insets are read once and cached.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class ConsumableWindowInsets extends PlatformWindowInsets {
    /**
     * Null until getStableInsets first runs; the cache belongs to this instance only.
     */
    public Insets2 cachedStableInsets = null;

    public ConsumableWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Consuming yields a new compat wrapper around the platform's returned insets, so this
        // object's cache is not carried over.
        return WindowInsetsCompat.fromView(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.fromView(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets2 getStableInsets() {
        Insets2 insets2 = this.cachedStableInsets;
        if (insets2 == null) {
            WindowInsets windowInsets = this.platformInsets;
            insets2 = Insets2.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
            this.cachedStableInsets = insets2;
        }
        return insets2;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }
}
