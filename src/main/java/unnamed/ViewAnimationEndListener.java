/*
 * At the end of a release animation, resets a SegmentedControl's offsets, press progress and
 * velocities. It then snaps its position to the target if a release is still in progress and
 * reapplies state. The token is fixed at creation and compared with the view's releaseToken.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewAnimationEndListener extends AnimatorListenerAdapter {
    public final long token;
    public final SegmentedControl view;
    public final float targetValue;

    public ViewAnimationEndListener(long token, SegmentedControl target, float targetOffset) {
        this.token = token;
        this.view = target;
        this.targetValue = targetOffset;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Ignore the end of an animation that has since been replaced.
        if (this.token != this.view.releaseToken) {
            return;
        }

        // The finished animator is dropped so that the view no longer holds it as its release
        // animation.
        view.releaseAnimator = null;
        view.offsetX = 0.0f;
        view.pressProgress = 0.0f;
        view.offsetY = 0.0f;
        view.offsetVelocityX = 0.0f;
        view.offsetVelocityY = 0.0f;

        if (view.releasing) {
            float tx = this.targetValue;
            // A non-finite target gives 0. Otherwise the target is clamped to [0, count - 1], with
            // count treated as at least 1: target 4.5 with count 3 gives 2.0, and count 0 gives 0.
            float value = Math.abs(tx) <= Float.MAX_VALUE
                    ? NumberUtils.coerceIn(tx, 0.0f,
                    (float) (view.count < 1 ? 1 : view.count) - 1.0f)
                    : 0.0f;
            view.position = value;
        }

        // The flag is cleared before applyState, so that call sees no pending settle.
        view.releasing = false;
        view.applyState(true);
    }
}
