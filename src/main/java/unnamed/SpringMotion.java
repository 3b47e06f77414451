/*
 * Closed-form damped spring: position is target plus an exponentially decaying mix of cosine and
 * sine at the damped frequency. The constructor derives decay, frequency and the sine coefficient
 * from start, target, initial velocity, stiffness and an under-damped ratio below 1. getPosition
 * and getVelocity then evaluate the curve and its derivative at any time without stepping.
 */
package unnamed;

import kotlin.Pair;

public final class SpringMotion {
    public float amplitude;
    public float decay;
    public float dampedFrequency;
    public float phase;
    public float target;
    // The same class also serves as a stepped spring (ExpandableHelper, SpringFrameCallback): the
    // current position and velocity move toward target until both are under their rest thresholds.
    public float position;
    public float velocity;
    public float restThreshold;
    public float damping;
    // ExpandAnimationController keeps its sheet's look here: alphas of surface and content, the
    // content's drift, and the scrim alpha in target.
    public float surfaceAlpha;
    public float contentAlpha;
    public float horizontalTranslation;
    public float verticalTranslation;

    /**
     * Negative times count as 0, where the result is amplitude plus target, the start value.
     */
    public float getPosition(float f) {
        float f3 = this.dampedFrequency;
        if (f < 0.0f) {
            f = 0.0f;
        }
        float f5 = this.target;
        float fExp = (float) Math.exp(-this.decay * f);
        float fCos = this.amplitude * ((float) Math.cos(f3 * f));
        return ((this.phase * ((float) Math.sin(f3 * f))) + fCos) * fExp + f5;
    }

    /**
     * Derivative of getPosition. At t = 0 it equals phase * frequency - decay * amplitude, which
     * by the constructor's phase formula is the initial velocity.
     */
    public float getVelocity(float f) {
        float f3 = this.decay;
        float f2 = this.dampedFrequency;
        if (f < 0.0f) {
            f = 0.0f;
        }
        float fCos = (float) Math.cos(f2 * f);
        float fSin = (float) Math.sin(f2 * f);
        float fExp = (float) Math.exp(-f3 * f);
        float f4 = this.amplitude;
        float f5 = this.phase;
        return ((((f5 * fCos) + (-f4 * fSin)) * f2) + (((f5 * fSin) + (f4 * fCos)) * -f3)) * fExp;
    }

    /**
     * A non-finite or non-positive rate gives the thresholds 0.003 and 0.06. Otherwise 1/f is
     * clamped to 0.0002..0.003 and 60/f to 0.004..0.06: f = 1000 gives 0.001 and 0.06, and f =
     * 20000 gives 0.0002 and 0.004.
     */
    public void setFrequency(float f) {
        float fCoerceIn;
        float fCoerceIn2;
        Pair pair;
        if (!(Math.abs(f) <= Float.MAX_VALUE) || f <= 0.0f) {
            pair = new Pair(Float.valueOf(0.003f), Float.valueOf(0.06f));
        } else {
            fCoerceIn = NumberUtils.coerceIn(1.0f / f, 0.0002f, 0.003f);
            fCoerceIn2 = NumberUtils.coerceIn(60.0f / f, 0.004f, 0.06f);
            pair = new Pair(Float.valueOf(fCoerceIn), Float.valueOf(fCoerceIn2));
        }
        float fFloatValue = ((Number) pair.getFirst()).floatValue();
        float fFloatValue2 = ((Number) pair.getSecond()).floatValue();
        this.restThreshold = fFloatValue;
        this.damping = fFloatValue2;
    }

    public SpringMotion(float f, float f2, float f3, float f4, float f5) {
        // The fourth argument acts as stiffness and must be finite and positive; the fifth acts as
        // damping ratio and must lie strictly between 0 and 1, so the motion always oscillates.
        // Infinity and NaN fail both checks.
        if (!(Math.abs(f4) <= Float.MAX_VALUE) || !(f4 > 0.0f)) {
            Errors.throwIllegalArgument("Failed requirement.");
            throw null;
        }
        if (!(Math.abs(f5) <= Float.MAX_VALUE && f5 > 0.0f && f5 < 1.0f)) {
            Errors.throwIllegalArgument("Failed requirement.");
            throw null;
        }
        // A non-finite target becomes 0, and a non-finite start is replaced by the target, giving
        // amplitude 0.
        float f7 = Math.abs(f2) <= Float.MAX_VALUE ? f2 : 0.0f;
        this.target = f7;
        this.amplitude = (Math.abs(f) <= Float.MAX_VALUE ? f : f7) - f7;
        // The default stiffness and damping ratio use precomputed values.
        boolean isDefault = f4 == 400.0f && f5 == 0.78f;
        // For the defaults sqrt(400) = 20, so decay is 20 * 0.78 = 15.6 and the frequency is 20 *
        // sqrt(1 - 0.6084), about 12.5156.
        float fSqrt = isDefault ? 15.6f : ((float) Math.sqrt(f4)) * f5;
        this.decay = fSqrt;
        this.dampedFrequency = isDefault ? 12.51559f : ((float) Math.sqrt(f4)) * ((float) Math.sqrt(1.0f - (f5 * f5)));
        // A non-finite initial velocity counts as 0.
        this.phase = ((fSqrt * this.amplitude) + (Math.abs(f3) <= Float.MAX_VALUE ? f3 : 0.0f)) / this.dampedFrequency;
    }

    /**
     * Bit 4 of the mask forces zero initial velocity; stiffness 400 and ratio 0.78 are used.
     */
    public SpringMotion(float f, float f2, float f3, int i) {
        this(f, f2, (i & 4) != 0 ? 0.0f : f3, 400.0f, 0.78f);
    }

    /**
     * Leaves every field at 0.
     */
    public SpringMotion() {
    }
}
