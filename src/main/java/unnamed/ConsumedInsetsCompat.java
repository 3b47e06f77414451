/*
 * Insets type whose root-view hook does nothing; loading the class first wraps the platform's
 * consumed insets once, with no view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ConsumedInsetsCompat extends WindowInsetsBase {
    static {
        WindowInsetsCompat.fromView(null, WindowInsets.CONSUMED);
    }

    public ConsumedInsetsCompat(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override // unnamed.WindowInsetsBase
    public final void applyRootView(View view) {
    }
}
