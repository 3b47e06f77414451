/*
 * Wraps platform WindowInsets in a version-specific implementation: fromView picks
 * FoldingWindowInsets on API 35 and above and WindowInsetsBase below, linking it back to the
 * wrapper. When the view is attached to a window, it also feeds the implementation the root
 * insets, the root view and the window's system UI visibility flags. Equality and hashing both
 * follow the wrapped implementation.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.invoke.VarHandle;
import java.util.Objects;

public final class WindowInsetsCompat {
    public WindowInsetsImpl impl;

    static {
        // Reading the field makes sure WindowInsetsBase is initialized first.
        int initToken = WindowInsetsBase.initToken;
    }

    public static WindowInsetsCompat fromView(View view, WindowInsets insets) {
        // A null insets argument throws NullPointerException before anything is built. A null or
        // detached view still yields a wrapper, only without root data.
        Objects.requireNonNull(insets);
        final WindowInsetsCompat tree = new WindowInsetsCompat();
        WindowInsetsImpl impl;
        if (Build.VERSION.SDK_INT >= 35) {
            impl = new FoldingWindowInsets(tree, insets);
            tree.impl = impl;
        } else {
            impl = new WindowInsetsBase(tree, insets);
            tree.impl = impl;
        }
        VarHandle.storeStoreFence();
        if (view != null) {
            if (view.isAttachedToWindow()) {
                int cached = ConstantHolder.VALUE;
                impl.setRootInsets(ViewStateReader.read(view));
                View rootView = view.getRootView();
                impl.setRootView(rootView);
                impl.applyRootView(rootView);
                impl.refreshState();
                // Holds the window's system UI visibility flags, not an inset value.
                int systemWindowInsetTop = view.getWindowSystemUiVisibility();
                impl.setSystemUiVisibility(systemWindowInsetTop);
            }
        }

        return tree;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowInsetsCompat)) {
            return false;
        }
        final WindowInsetsCompat tree = (WindowInsetsCompat) other;
        return Objects.equals(this.impl, tree.impl);
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl impl = this.impl;
        // An impl left null hashes to 0, which agrees with equals treating two null impls as
        // equal.
        if (impl == null) {
            return 0;
        }
        return impl.hashCode();
    }
}
