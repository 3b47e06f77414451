/*
 * Drives one running animation per listener. On each ValueAnimator frame it turns the animated
 * fraction into a value and hands it to an owner whose type is picked by kind: 0 goes to
 * InterpolatedAnimator.update, 1 to ExpansionController.applyExpansion, and any other kind to
 * ExpandAnimationController.applyProgress. The creator fills the public fields before registering
 * the listener. Every branch copies them into locals and drops the frame unless the owner's timing
 * model still reports frameTime as current and the owner still holds this same animator; only then
 * is the value computed and delivered.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final byte kind;

    public AnimationUpdater(byte kind) { this.kind = kind; }

    public Object owner;
    /**
     * Token checked against the owner's isCurrent; once the owner moves on to a newer token, late
     * frames from this animator are ignored.
     */
    public long frameTime;
    public ValueAnimator animator;
    public CubicBezier interpolator;
    /**
     * Used with valueRange only when interpolator is null, as value = startValue + fraction *
     * valueRange; start 10, range 80 and fraction 0.25 give 30.
     */
    public float startValue;
    public float valueRange;

    @Override
    public final void onAnimationUpdate(ValueAnimator a) {
        switch (kind) {
            case 0: {
                InterpolatedAnimator owner = (InterpolatedAnimator) this.owner;
                long frameTime = this.frameTime;
                ValueAnimator animator = this.animator;
                CubicBezier interpolator = this.interpolator;
                float value = this.startValue;
                float degrees = this.valueRange;
                // Throws NullPointerException on a null animator before any owner state is read.
                a.getClass();
                boolean live = owner.progressModel.isCurrent(frameTime);
                if (!live) return;
                // Identity check: frames from a replaced animator still arrive here but must not
                // overwrite the newer animation's output.
                if (owner.animator != animator) return;
                float range;
                if (interpolator != null) {
                    range = a.getAnimatedFraction();
                    range = interpolator.interpolate(range);
                } else {
                    range = a.getAnimatedFraction();
                    range *= degrees;
                    range += value;
                }
                owner.update(range);
                return;
            }
            case 1: {
                ExpansionController owner = (ExpansionController) this.owner;
                long frameTime = this.frameTime;
                ValueAnimator animator = this.animator;
                CubicBezier interpolator = this.interpolator;
                float value = this.startValue;
                float degrees = this.valueRange;
                a.getClass();
                boolean live = owner.timing.isCurrent(frameTime);
                if (!live) return;
                if (owner.animator != animator) return;
                float range;
                if (interpolator != null) {
                    range = a.getAnimatedFraction();
                    range = interpolator.interpolate(range);
                } else {
                    range = a.getAnimatedFraction();
                    range *= degrees;
                    range += value;
                }
                owner.applyExpansion(range);
                return;
            }
            default: {
                ExpandAnimationController owner = (ExpandAnimationController) this.owner;
                long frameTime = this.frameTime;
                ValueAnimator animator = this.animator;
                CubicBezier interpolator = this.interpolator;
                float value = this.startValue;
                float degrees = this.valueRange;
                a.getClass();
                boolean live = owner.progressModel.isCurrent(frameTime);
                if (!live) return;
                if (owner.animator != animator) return;
                float range;
                if (interpolator != null) {
                    range = a.getAnimatedFraction();
                    range = interpolator.interpolate(range);
                } else {
                    range = a.getAnimatedFraction();
                    range *= degrees;
                    range += value;
                }
                owner.applyProgress(range);
                return;
            }
        }
    }

}
