/*
 * Clears the owner control's stored wave animator when an animation ends, but only if the ending
 * animator is still the stored one, so a newer animator assigned in the meantime is kept.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束时，若结束的仍是 owner 当前记录的动画，则清空该引用。
 */
public final class AnimatorClearListener extends AnimatorListenerAdapter {
    public final SegmentedControl owner;

    public AnimatorClearListener(SegmentedControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        SegmentedControl segmentedControl = this.owner;
        if (segmentedControl.waveAnimator == animator) {
            segmentedControl.waveAnimator = null;
        }
    }
}
