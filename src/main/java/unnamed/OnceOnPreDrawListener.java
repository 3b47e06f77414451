/*
 * Runs a RevealRunnable at the target view's next pre-draw, then unregisters itself from the
 * observer and the attach listener so it does not fire again; detaching unregisters it without
 * running, and attaching records the view's current observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnceOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
   public RevealRunnable action;
   public View target;
   public ViewTreeObserver observer;

   @Override
   public final boolean onPreDraw() {
      View view = this.target;
      ViewTreeObserver viewTreeObserver = this.observer;
      // A stored observer may have died; removal then goes through the view's current observer
      // instead.
      if (viewTreeObserver.isAlive()) {
         viewTreeObserver.removeOnPreDrawListener(this);
      } else {
         view.getViewTreeObserver().removeOnPreDrawListener(this);
      }
      view.removeOnAttachStateChangeListener(this);
      this.action.run();
      // Returning true lets the pending draw go ahead.
      return true;
   }

   @Override
   public final void onViewAttachedToWindow(View view) {
      this.observer = view.getViewTreeObserver();
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
      View view2 = this.target;
      ViewTreeObserver viewTreeObserver = this.observer;
      if (viewTreeObserver.isAlive()) {
         viewTreeObserver.removeOnPreDrawListener(this);
      } else {
         view2.getViewTreeObserver().removeOnPreDrawListener(this);
      }
      view2.removeOnAttachStateChangeListener(this);
   }
}
