package unnamed;

import android.view.View;

/**
 * Callback that receives a view with its insets and returns an insets value.
 */
public interface WindowInsetsListener {
  ce0 applyInsets(View view, ce0 insets);
}
