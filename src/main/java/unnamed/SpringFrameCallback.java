/*
 * Runs as a Choreographer frame callback that moves the spring of an ExpandableHelper toward its
 * target, one display frame per call. Each call measures the elapsed time, clamps it, and splits
 * it into sub-steps of at most 1/60 s. Velocity and position are then integrated step by step. The
 * callback posts itself again until the spring settles. At that point it applies the final
 * expanded or collapsed state and invokes the owner's callback. If either view has left the
 * window, the animation stops and the state is applied at once.
 */
package unnamed;

import android.view.Choreographer;
import android.view.View;

public final class SpringFrameCallback implements Choreographer.FrameCallback {
    /**
     * Must be set before the first post; every frame reads and writes the owner's state.
     */
    public ExpandableHelper owner;

    @Override
    public final void doFrame(long j) {
        ExpandableHelper expandableHelperRef = this.owner;
        View innerContainer = expandableHelperRef.content;
        View row = expandableHelperRef.container;

        SpringMotion spring = expandableHelperRef.animator;
        // When frameScheduled has been cleared, the callback returns without posting again, which
        // ends the animation.
        if (!expandableHelperRef.frameScheduled) {
            return;
        }
        long j2 = expandableHelperRef.frameStartNanos;
        expandableHelperRef.frameStartNanos = j;
        // With no previous timestamp (zero), the first frame assumes one 60 Hz frame of
        // 0.016666668 s.
        float fCoerceIn = j2 == 0 ? 0.016666668f : (j - j2) / 1.0E9f;
        if (!row.isAttachedToWindow() || !innerContainer.isAttachedToWindow()) {
            expandableHelperRef.frameScheduled = false;
            // A target of 0.5 or more counts as expanded when the state is snapped.
            boolean z = spring.target >= 0.5f;
            expandableHelperRef.preDrawListener = null;
            expandableHelperRef.applyStateNow(z);
            return;
        }
        // Elapsed time is capped at 0.05 s so a long stall cannot make the spring jump.
        float fCoerceIn2 = NumberUtils.coerceIn(fCoerceIn, 0.0f, 0.05f);
        // The small epsilon keeps an exact 1/60 s interval at one step. Examples: 0.05 s gives 3
        // steps of about 0.0167 s, and 0.02 s gives 2 steps of 0.01 s.
        int iCeil = (int) ((float) Math.ceil((fCoerceIn2 / 0.016666668f) - 1.0E-4f));
        if (iCeil < 1) {
            iCeil = 1;
        }
        float f = fCoerceIn2 / iCeil;
        // Damping coefficient paired with a stiffness of 300. velocity is updated first, and its
        // new value then moves position toward target.
        float fSqrt = ((float) Math.sqrt(300.0d)) * 1.88f;
        boolean z2 = false;
        for (int i = 0; i < iCeil; i++) {
            float f2 = spring.velocity;
            float f3 = spring.position;
            float f4 = spring.target;
            float fL = ((((f3 - f4) * (-300.0f)) - (fSqrt * f2)) * f) + f2;
            spring.velocity = fL;
            float f5 = (fL * f) + f3;
            spring.position = f5;
            // Settles only when both the distance to target and velocity are under their
            // thresholds.
            if (Math.abs(f5 - f4) < spring.restThreshold && Math.abs(spring.velocity) < spring.damping) {
                spring.position = spring.target;
                spring.velocity = 0.0f;
                z2 = true;
                break;
            }
        }
        // Redraws the row every frame so the new spring position is drawn.
        row.invalidate();
        if (!z2) {
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        boolean z3 = spring.target >= 0.5f;
        expandableHelperRef.frameScheduled = false;
        expandableHelperRef.skipNext = true;
        // Visibility 0 is VISIBLE and 8 is GONE; the icon turns 180 degrees when expanded.
        innerContainer.setVisibility(z3 ? 0 : 8);
        expandableHelperRef.icon.setRotation(z3 ? 180.0f : 0.0f);
        row.invalidate();
        expandableHelperRef.callback.invoke();
    }
}
