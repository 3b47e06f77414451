/*
 * Zero-argument callback whose variant byte picks its job: variant 0 scrolls a tapped target into
 * view once, and any other variant opens the settings actions; the untyped fields are cast
 * differently per variant.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public final class DialogRunnable implements Function0 {
   public final byte variant;
   public Object container;
   public ViewGroup dialog;
   public BooleanBox state;
   public Object store;
   public Object host;

   public DialogRunnable(byte b) {
      this.variant = b;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      switch (this.variant) {
         case 0:
            HighlightOverlay highlightOverlay = (HighlightOverlay) this.host;
            TapState tapState = (TapState) this.store;
            BooleanBox booleanBox = this.state;
            // In variant 0 the dialog field holds the focus view and container holds the scroll
            // task posted to it.
            View baseFocusView = (BaseFocusView) this.dialog;
            ScrollIntoViewTask scrollIntoViewTask = (ScrollIntoViewTask) this.container;
            // Post the scroll only once, when the overlay accepts the tapped target.
            if (highlightOverlay.scroller.accepts(tapState.token) && !booleanBox.value) {
               // The shared box is set before posting, so later calls sharing it skip the post
               // even if the scroll has not run yet.
               booleanBox.value = true;
               baseFocusView.post(scrollIntoViewTask);
            }
            return unit;
         default:
            // Here store must be a Dialog and dialog a MaxWidthLinearLayout; a new ValueProvider
            // of variant 18 is passed on each call.
            SettingsDialogs.showActions(this.state, (SettingsBuilder) this.host, (Dialog) this.store, (MaxWidthLinearLayout) this.dialog, (HookDispatchTask) this.container, new ValueProvider((byte) 18));
            return unit;
      }
   }
}
