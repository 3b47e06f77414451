package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Reads a view's root window insets (androidx ViewCompat.getRootWindowInsets).
 */
public final class ViewStateReader {
    /**
     * Null when the view is not attached or has no root insets yet.
     */
    public static WindowInsetsCompat read(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        if (rootInsets == null) {
            return null;
        }
        WindowInsetsCompat compat = WindowInsetsCompat.fromView(null, rootInsets);
        compat.impl.setRootInsets(compat);
        compat.impl.applyRootView(view.getRootView());
        return compat;
    }
}
