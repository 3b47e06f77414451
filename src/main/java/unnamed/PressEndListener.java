/*
 * Ends a press animation on a SegmentedControl. Only while its token still matches the control's
 * pressToken, it stores the final progress, clears the speed and animator, reapplies the state and
 * then runs the optional callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PressEndListener extends AnimatorListenerAdapter {
    public final long token;
    public final SegmentedControl target;
    public final float endValue;
    public final Function0 onEnd;

    public PressEndListener(long token, SegmentedControl target, float endValue, Function0 onEnd) {
        this.token = token;
        this.target = target;
        this.endValue = endValue;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A newer press changes pressToken. A stale animator that ends afterwards leaves the state
        // and onEnd untouched.
        if (token != target.pressToken) return;
        target.pressAnimator = null;
        target.pressProgress = endValue;
        target.pressVelocity = 0f;
        // The state is reapplied before onEnd runs, so the callback sees the settled progress.
        target.applyState(true);
        Function0 cb = onEnd;
        if (cb != null) cb.invoke();
    }
}
