/*
 * Commits a fade's target state to the owning pager layout when that fade ends, unless the
 * timeline no longer treats this listener's start time as current. The commit clears the running
 * animator and the animating flag, relays out, records the new state at the current uptime, then
 * dispatches it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;

public final class FadeEndListener extends AnimatorListenerAdapter {
    public final PagerLayout owner;
    public final long startTime;
    public final int targetState;

    public FadeEndListener(PagerLayout owner, long startTime, int targetState) {
        super();
        this.owner = owner;
        this.startTime = startTime;
        this.targetState = targetState;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        PagerLayout layout = owner;
        StateTimeline timeline = layout.timeline;
        long l2 = startTime;
        // Ignore the end of an animation that has been superseded
        if (timeline.isCurrent(l2)) {
            layout.runningAnimator = null;
            layout.currentState = targetState;
            layout.transitionState.animating = false;
            layout.updateLayout();
            timeline.record(layout.currentState, SystemClock.uptimeMillis());
            layout.dispatchState();
        }
    }
}
