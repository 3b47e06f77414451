/*
 * Installs or clears a window-insets listener on a view, leaving the view alone when it carries
 * the compat insets-dispatch tag.
 */
package unnamed;

import android.view.View;

import com.JaltaTix.xposedmodule.R;

public abstract class InsetsHelper {

    public static final void installInsetsListener(View parent, WindowInsetsListener listener) {
        InsetsListenerAdapter listener2;
        // A non-null listener is wrapped in an InsetsListenerAdapter bound to the view.
        if (listener != null) {
            View v = parent;
            WindowInsetsListener callback = listener;
            listener2 = new InsetsListenerAdapter(v, callback);
        } else {
            listener2 = null;
        }

        View v = parent;
        // When the dispatch tag is set, the view's current listener is left untouched.
        if (v.getTag(R.id.tag_compat_insets_dispatch) == null) {
            if (listener2 != null) {
                parent.setOnApplyWindowInsetsListener(listener2);
            } else {
                // With no listener, the object tagged under tag_window_insets_animation_callback
                // is installed; a null tag clears the listener, and a non-listener value fails the
                // cast.
                parent.setOnApplyWindowInsetsListener((android.view.View.OnApplyWindowInsetsListener)parent.getTag(R.id.tag_window_insets_animation_callback));
            }
        }

    }
}
