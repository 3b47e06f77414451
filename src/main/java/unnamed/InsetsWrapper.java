/*
 * Abstract ConsumedInsetsCompat subtype built from a compat insets object and a raw WindowInsets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsWrapper extends ConsumedInsetsCompat {

    public InsetsWrapper(WindowInsetsCompat source, WindowInsets rawInstance) {
        super(source, rawInstance);
    }

}
