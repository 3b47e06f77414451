package unnamed;

import android.animation.ValueAnimator;

/**
 * Frames of a SegmentedControl's release: the animated value is the time in seconds, and three
 * springs give the bar's stretch offset (x and y) and the selection position at that time. A newer
 * release (another token) makes older frames do nothing.
 */
public final class PropertySplitter implements ValueAnimator.AnimatorUpdateListener {
    public long token;
    public SegmentedControl view;
    public SpringMotion offsetXSpring;
    public SpringMotion offsetYSpring;
    public SpringMotion positionSpring;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SegmentedControl control = view;
        if (control.releaseToken != token) {
            return;
        }
        float seconds = ((Number) animation.getAnimatedValue()).floatValue();
        control.offsetX = offsetXSpring.getPosition(seconds);
        control.offsetY = offsetYSpring.getPosition(seconds);
        control.offsetVelocityX = offsetXSpring.getVelocity(seconds);
        control.offsetVelocityY = offsetYSpring.getVelocity(seconds);
        control.position = positionSpring.getPosition(seconds);
        control.applyState(true);
    }
}
