package unnamed;

import android.animation.ValueAnimator;

/**
 * Frames of a SegmentedControl's press animation (kind 0): the animated value is the time in
 * seconds, and the press spring gives the progress and speed at that time. A newer press (another
 * token) makes older frames do nothing.
 */
public final class PressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public long token;
    public SegmentedControl view;
    public SpringMotion spring;

    public PressUpdateListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SegmentedControl control = view;
        if (control.pressToken != token) {
            return;
        }
        float seconds = ((Number) animation.getAnimatedValue()).floatValue();
        control.pressProgress = spring.getPosition(seconds);
        control.pressVelocity = spring.getVelocity(seconds);
        control.applyState(true);
    }
}
