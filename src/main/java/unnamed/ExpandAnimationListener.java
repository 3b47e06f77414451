/*
 * Animation update step that blends the glow legibility between startSize and endSize and applies
 * it to host for state; host, state and both sizes must be set before the animator runs, and
 * frames after the host detaches are ignored.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import android.animation.ValueAnimator;

public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public GlowLegibility endSize;
    public GlowController host;
    public ItemAnimationState state;
    public GlowLegibility startSize;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GlowController host = this.host;
        ItemAnimationState state = this.state;
        GlowLegibility start = this.startSize;
        GlowLegibility end = this.endSize;
        if (!host.detached) {
            float fraction = valueAnimator.getAnimatedFraction();
            // Clamping keeps overshooting interpolators from pushing the blend past either end.
            fraction = RangesKt.coerceIn(fraction, 0.0f, 1.0f);
            float startBoost = start.boost;
            float boost = ObjectUtils.lerp(end.boost, startBoost, fraction, startBoost);
            float startEdge = start.edgeDefinition;
            float edge = ObjectUtils.lerp(end.edgeDefinition, startEdge, fraction, startEdge);
            host.apply(state, new GlowLegibility(RangesKt.coerceIn(boost, 0.0f, 1.0f), RangesKt.coerceIn(edge, 0.0f, 1.0f)), false);
        }
    }

}
