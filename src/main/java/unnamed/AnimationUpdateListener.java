/*
 * Passes the animator's fraction and a stored start time to a ScrollValueState on each frame, but
 * only while HighlightOverlay.isAttachedAndShown accepts the target's scroller and view.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public long startTime;
    public HighlightOverlay controller;
    public ScrollTargetHolder target;
    public ScrollValueState updater;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        HighlightOverlay controller = this.controller;
        ScrollTargetHolder target = this.target;
        ScrollValueState updater = this.updater;
        long startTime = this.startTime;

        // A frame that fails this check makes no update call, so the last applied value stays in
        // place.
        if (HighlightOverlay.isAttachedAndShown(target.scroller, target.view)) {
            updater.update(animation.getAnimatedFraction(), startTime);
        }
    }
}
