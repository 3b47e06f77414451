package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function0;

/**
 * Ends one run of a sheet animation: when animator ends on its own, is still the owner's animator
 * and its token is still current, the owner lets go of it and onEnd runs. Kind 1 owners are
 * ExpansionController (clock: timing), kind 2 ExpandAnimationController and kind 0
 * InterpolatedAnimator (clock: progressModel).
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final long token;
    public final ValueAnimator animator;
    public final Function0 onEnd;
    public final byte kind;
    public boolean cancelled;

    public AnimationEndListener(Object owner, long token, ValueAnimator animator, Function0 onEnd, byte kind) {
        this.owner = owner;
        this.token = token;
        this.animator = animator;
        this.onEnd = onEnd;
        this.kind = kind;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        if (kind == 0) {
            InterpolatedAnimator controller = (InterpolatedAnimator) owner;
            if (controller.animator != animator || !controller.progressModel.isCurrent(token)) {
                return;
            }
            controller.animator = null;
        } else if (kind == 1) {
            ExpansionController controller = (ExpansionController) owner;
            if (controller.animator != animator || !controller.timing.isCurrent(token)) {
                return;
            }
            controller.animator = null;
        } else {
            ExpandAnimationController controller = (ExpandAnimationController) owner;
            if (controller.animator != animator || !controller.progressModel.isCurrent(token)) {
                return;
            }
            controller.animator = null;
        }
        onEnd.invoke();
    }
}
