/*
 * Window-focus listener whose kind chooses the type of target it drives. Kind 0 cancels an
 * ElasticGestureHandler's gesture when focus is lost. Any other kind drives a
 * LiquidCaptureController: it flags the loss and, on the next gain, schedules one refresh. The
 * target must match the kind, or the cast fails.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
   public Object target;
   public final byte kind;

   public FocusListener(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      switch (this.kind) {
         case 0: {
            ElasticGestureHandler handler = (ElasticGestureHandler) this.target;
            if (!hasFocus) {
               handler.cancelGesture();
            }
            return;
         }
         default: {
            LiquidCaptureController controller = (LiquidCaptureController) this.target;
            // A disabled controller ignores focus changes entirely and keeps its focusLost flag as
            // it was.
            if (!controller.disabled) {
               if (!hasFocus) {
                  controller.focusLost = true;
               } else if (controller.focusLost) {
                  controller.focusLost = false;
                  controller.scheduleRefresh(100L);
               }
            }
            return;
         }
      }
   }
}
