/*
 * Routes predictive back events to the host's ExpansionController, when one exists, so a back
 * swipe shrinks the sheet as it progresses. Start opens a session, progress scales the expansion,
 * invoke goes to the host, and cancel ends the gesture.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.SystemClock;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class PredictiveBackCallback implements OnBackAnimationCallback {
   public HostActivity host;

   @Override
   public final void onBackStarted(BackEvent backEvent) {
      ExpansionController controller = this.host.expansion;
      if (controller != null) {
         Activity activity = controller.activity;
         if (!controller.isFinished && !controller.isBackProgressing && !controller.isAnimating && !activity.isFinishing() && !activity.isDestroyed()) {
            controller.isBackProgressing = false;
            // The resolved action is stored even when no session starts. Only FINISH_ACTIVITY with
            // animators enabled records the starting expansion and arms progress handling.
            if ((controller.backAction = controller.resolveBackAction()) == BackMode.FINISH_ACTIVITY && ValueAnimator.areAnimatorsEnabled()) {
               controller.cancelAnimator();
               controller.beginSession(BackPhase.PREDICTIVE);
               float expansion = controller.expansion = controller.sheet.getExpansion();
               controller.isBackProgressing = true;
               controller.backPhase = BackPhase.PREDICTIVE;
               controller.timing.start(expansion, SystemClock.uptimeMillis());
            }
         }
      }
   }

   @Override
   public final void onBackProgressed(BackEvent backEvent) {
      ExpansionController controller = this.host.expansion;
      if (controller != null) {
         float progress = backEvent.getProgress();
         // Progress is applied only while a session opened by onBackStarted is active.
         if (!controller.isFinished && controller.backAction == BackMode.FINISH_ACTIVITY && controller.isBackProgressing) {
            // If animators were turned off mid-gesture, the sheet snaps back to expanded and later
            // progress events are ignored.
            if (!ValueAnimator.areAnimatorsEnabled()) {
               controller.isBackProgressing = false;
               controller.resetToExpanded();
               return;
            }

            // Expansion falls from its start value toward zero, with progress clamped to 0..1
            // first. Starting at 1.0 with interpolated progress 0.25 gives 0.75.
            controller.applyExpansion((1.0F - controller.backInterpolator.getInterpolation(NumberUtils.coerceIn(progress, 0.0F, 1.0F))) * controller.expansion);
         }
      }
   }

   @Override
   public final void onBackInvoked() {
      this.host.handleBackInvoked();
   }

   @Override
   public final void onBackCancelled() {
      ExpansionController controller = this.host.expansion;
      if (controller != null) {
         controller.finishBackGesture();
      }
   }
}
