/*
 * Callback that is given a view and its insets and returns a WindowInsetsCompat.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
  WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
