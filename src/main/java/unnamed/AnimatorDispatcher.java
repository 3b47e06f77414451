/*
 * Routes ValueAnimator frames to one of four behaviours chosen by kind and applies it to target,
 * whose type must match the kind or the cast fails. Kind 0 forwards to SegmentedControl, kinds 1
 * and 2 turn the animated fraction into step-by-step horizontal or vertical scrolling, and any
 * other kind fades a GradientDrawable.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class AnimatorDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public Object target;

    public AnimatorDispatcher(byte k) {
        kind = k;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {

        switch (kind) {
            case 0: {
                SegmentedControl.onSelectionFrame((SegmentedControl) target, animator);
                break;
            }
            case 1: {
                HorizontalScrollAnimation transition = (HorizontalScrollAnimation) target;
                if (transition.running && ((Boolean) transition.startState.invoke()).booleanValue()) {
                    // Once the view is no longer visible, endState is invoked and this frame
                    // scrolls nothing.
                    if (!CommonUtilKt.isViewVisible(transition.host, transition.container, transition.view)) {
                        transition.endState.invoke();
                        return;
                    }

                    // Scrolls by the difference from the amount already applied, so the total
                    // tracks fraction times position: with position 300, frame 100 and fraction
                    // 0.5, scrolled is 150 and the container moves 50.
                    int scrolled = (int) (animator.getAnimatedFraction() * transition.position);
                    transition.container.scrollBy(scrolled - transition.frame, 0);
                    transition.frame = scrolled;

                }
                break;
            }
            case 2: {
                AnimatorState state = (AnimatorState) target;
                // Same scheme vertically: fromValue is the total distance and toValue holds the
                // amount already applied.
                int scrolled = (int) (animator.getAnimatedFraction() * state.fromValue);
                state.target.scrollBy(0, scrolled - state.toValue);
                state.toValue = scrolled;

                break;
            }
            default: {
                GradientDrawable drawable = (GradientDrawable) target;
                Object animatedValue = animator.getAnimatedValue();
                float fraction = ((Float) animatedValue).floatValue();
                // The animated value must be a Float; 0.5 gives alpha 127.
                drawable.setAlpha((int) (fraction * 255.0F));

                break;
            }

        }

    }
}
