/*
 * Static helper that returns the accessibility delegate currently set on a view.
 */
package unnamed;

import android.view.View;

public abstract class ViewAccessibility {
    public static android.view.View.AccessibilityDelegate getDelegate(View v) {
        return v.getAccessibilityDelegate();
    }
}
