/*
 * Animator callback that copies each animated value into the owner's fadeAlpha. It then
 * invalidates the attached view and every view keyed in samplesByView, so they redraw with the new
 * value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public FrostOverlay owner;
    public long generation;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FrostOverlay frostOverlay = this.owner;
        long j = this.generation;
        valueAnimator.getClass();
        AnimationState animationState = frostOverlay.lifecycle;
        // Updates are dropped once the lifecycle is closed or its version no longer equals the
        // generation stored here, so a superseded animation cannot overwrite a newer one.
        if (!animationState.closed && animationState.version == j) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            animatedValue.getClass();
            // The animated value must be a Float, or the cast throws ClassCastException.
            frostOverlay.fadeAlpha = (Float) animatedValue;
            View view = frostOverlay.attachedView;
            if (view != null) {
                view.invalidate();
            }
            Iterable iterable = frostOverlay.samplesByView.keySet();
            iterable.getClass();
            for (View attached : (Iterable<View>) iterable) {
                attached.invalidate();
            }
        }
    }
}
