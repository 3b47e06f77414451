/*
 * Bridges the platform's insets callback to a compat listener: platform insets are wrapped with
 * the view, handed to the callback, and the callback's result is unwrapped back for the framework.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListenerAdapter implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsListener callback;

    public InsetsListenerAdapter(View view, WindowInsetsListener windowInsetsListener) {
        this.callback = windowInsetsListener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsets platformInsets;
        // The view is given along with the insets when wrapping.
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.fromView(view, windowInsets);
        WindowInsetsCompat windowInsetsCompatApplyInsets = this.callback.onApplyWindowInsets(view, windowInsetsCompat);
        WindowInsetsImpl windowInsetsCompatImpl = windowInsetsCompatApplyInsets.impl;
        // Platform insets are unwrapped only from PlatformWindowInsets; any other implementation
        // makes this return null to the framework.
        if (windowInsetsCompatImpl instanceof PlatformWindowInsets) {
            platformInsets = ((PlatformWindowInsets) windowInsetsCompatImpl).platformInsets;
        } else {
            platformInsets = null;
        }
        return platformInsets;
    }
}
