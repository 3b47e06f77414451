/*
 * Redraws the binding's overlay whenever the listened view gains or loses focus.
 */
package unnamed;

import android.view.View;

public final class FocusInvalidator implements View.OnFocusChangeListener {
   public SegmentedControl binding;

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      this.binding.overlay.invalidate();
   }
}
