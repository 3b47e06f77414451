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
        if (this.token != this.view.animationToken) {
            return;
        }

        view.runningAnimator = null;
        view.pressOffset = 0.0f;
        view.pressProgress = 0.0f;
        view.stretchOffset = 0.0f;
        view.stretchProgress = 0.0f;

        // The target is clamped to [0, segmentCount - 1], with a count below 1 taken as 1; a
        // non-finite target becomes 0. Example: 7.5 with 4 segments gives 3.
        if (view.settlePending) {
            float tx = this.targetValue;
            float value = Math.abs(tx) <= Float.MAX_VALUE
                    ? NumberUtils.clamp(tx, 0.0f,
                    (float) (view.segmentCount < 1 ? 1 : view.segmentCount) - 1.0f)
                    : 0.0f;
            view.selectedPosition = value;
        }

        // The flag is cleared before updateSelection, so that call sees no pending settle.
        view.settlePending = false;
        view.updateSelection(true);
    }
}
