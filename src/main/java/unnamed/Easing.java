package unnamed;

/**
 * Easing curves on progress 0..1, and the normalisation of animated strengths.
 */
public final class Easing {
    /**
     * Resolution of normalize: changes below 1/DEFAULT (too small for an 8-bit alpha) are dropped.
     */
    public static final int DEFAULT = 256;

    /**
     * Clamps value to 0..1 and keeps current when the change is below 1/DEFAULT. For example
     * normalize(0.5001, 0.5) gives 0.5 and normalize(1.4, 0.5) gives 1.
     */
    public static float normalize(float value, float current) {
        float clamped = value < 0.0f ? 0.0f : Math.min(value, 1.0f);
        return Math.abs(clamped - current) < 1.0f / DEFAULT ? current : clamped;
    }

    public static float power(float progress, float exponent) {
        return (float) Math.pow(clamp(progress), exponent);
    }

    /**
     * Ease-out: fast at first, flat at the end. falloff(0.5) is 0.75.
     */
    public static float falloff(float progress) {
        float rest = 1.0f - clamp(progress);
        return 1.0f - rest * rest;
    }

    /**
     * Rises linearly and is complete at end: earlyRamp(0.05, 0.1) is 0.5.
     */
    public static float earlyRamp(float progress, float end) {
        return end <= 0.0f ? 1.0f : clamp(progress / end);
    }

    /**
     * Stays 0 until start, then rises linearly to 1 at progress 1: rampAfter(0.75, 0.5) is 0.5.
     */
    public static float rampAfter(float progress, float start) {
        return start >= 1.0f ? (progress >= 1.0f ? 1.0f : 0.0f) : clamp((progress - start) / (1.0f - start));
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
