/*
 * Listener that, when an animation ends without having been cancelled, calls the owner's
 * interpolator callback, but only while the owner is running and its startState callback returns
 * true.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareEndListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final HorizontalScrollAnimation owner;

    public CancelAwareEndListener(HorizontalScrollAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // This class never clears the flag, so any later end on this listener is ignored too.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.running && !cancelled && ((Boolean) owner.startState.invoke()).booleanValue()) {
            owner.interpolator.invoke();
        }
    }
}
