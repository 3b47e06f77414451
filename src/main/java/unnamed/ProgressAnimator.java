/*
 * Turns a progress value into an AnimationFrame of effect channels for one of several animation
 * styles. setTarget stores a scale and an enabled flag. computeFrame multiplies its input by that
 * scale, clamps the product to 0..1 and fills one reused frame, returning null once progress
 * reaches 1. The frame is rebuilt only when the clamped progress or the enabled flag differs from
 * the last build. Callers therefore get the same object back each time and should read it before
 * the next call.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ProgressAnimator {
    public final AnimationStyle style;
    public float targetProgress;
    public boolean enabled;
    public final AnimationFrame frame;
    public float lastProgress;
    public boolean lastEnabled;

    public ProgressAnimator(AnimationStyle style) {
        this.style = style;
        // Starts at 1, so computeFrame's input passes through unscaled until setTarget changes it.
        this.targetProgress = 1.0f;
        this.enabled = true;
        this.frame = new AnimationFrame((byte) 2);
        // NaN never equals any float, so the first computeFrame always builds the frame.
        this.lastProgress = Float.NaN;
        this.lastEnabled = true;
    }

    public final AnimationFrame computeFrame(float value) {
        // For example, a target of 0.5 and a value of 0.6 give a progress of 0.3.
        float progress = NumberUtils.coerceIn(this.targetProgress * value, 0.0f, 1.0f);
        // At full progress the method returns null without touching the cached frame.
        if (!(progress >= 1.0f)) {
            float lastProgress = this.lastProgress;
            AnimationFrame out = this.frame;
            // the frame is only recomputed when the progress or the enabled flag changed
            if (progress != lastProgress || this.enabled != this.lastEnabled) {
                int defaultValue = Easing.DEFAULT;
                boolean enabled = this.enabled;
                float p2 = NumberUtils.coerceIn(progress, 0.0f, 1.0f);
                AnimationStyle style = this.style;
                compute: {
                    if (enabled) {
                        int ordinal = style.ordinal();
                        // lowest progress each style shows while enabled
                        float floor = 0.3f;
                        if (ordinal == 1) {
                            floor = 0.12f;
                        } else if (ordinal == 3) {
                            floor = 0.0f;
                        } else if (ordinal == 5) {
                            floor = 0.2f;
                        } else if (ordinal != 0 && ordinal != 2 && ordinal != 4) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // An enabled animation never shows less than its floor: at progress 0.05,
                        // style ordinal 1 is shown at 0.12, while ordinal 3 keeps 0.05.
                        p2 = Math.max(p2, floor);
                    }
                    if (p2 >= 1.0f) {
                        out.reset();
                        NumberUtils.coerceIn(progress, 0.0f, 1.0f);
                    } else {
                        // Every channel is cleared before the style's branch, so channels a style
                        // does not set keep whatever reset leaves.
                        out.reset();
                        float p3 = NumberUtils.coerceIn(p2, 0.0f, 1.0f);
                        out.progress = p3;
                        if (!(p3 >= 1.0f)) {
                            int styleOrdinal = style.ordinal();
                            if (styleOrdinal == 0) {
                                // Normalized exponential ease-out, 1 - e^(-2.4p) divided by its
                                // value at p = 1, so it runs from 0 to 1; for example, p3 = 0.5
                                // gives about 0.699 / 0.909 ≈ 0.77.
                                out.reveal = p3 <= 0.0f ? 0.0f
                                        : p3 >= 1.0f ? 1.0f
                                        : NumberUtils.coerceIn((1.0f - (float) Math.exp(-2.4f * p3))
                                        / (1.0f - (float) Math.exp(-2.4000000953674316)), 0.0f, 1.0f);
                                // Scale maps fade from 0..1 onto 0.4..1; a fade of 0.5 gives a
                                // scale of 0.7.
                                out.scale = (out.fade = Easing.falloff(p3)) * 0.6f + 0.4f;
                                Easing.power(p3, 1.5f);
                                out.glow = Easing.power(p3, 0.7f);
                                out.flash = Easing.earlyRamp(p3, 0.1f);
                            } else if (styleOrdinal == 1) {
                                out.reveal = p3;
                                out.fade = Easing.falloff(p3);
                                // Expand and glow both use the square; a p3 of 0.5 gives 0.25.
                                float squared = out.expand = p3 * p3;
                                out.sweep = p3;
                                out.shimmer = Easing.rampAfter(p3, 0.5f);
                                out.highlight = Easing.rampAfter(p3, 0.6f);
                                out.edge = Easing.rampAfter(p3, 0.5f);
                                // Fade is mapped onto 0.6..1; a fade of 0.5 gives a scale of 0.8.
                                out.scale = out.fade * 0.4f + 0.6f;
                                Easing.power(p3, 1.5f);
                                out.glow = squared;
                                out.flash = Easing.earlyRamp(p3, 0.1f);
                            } else if (styleOrdinal == 2) {
                                out.reveal = Easing.power(p3, 1.2f);
                                out.fade = Easing.earlyRamp(p3, 0.35f);
                                Math.sqrt(p3);
                                // Glow mirrors fade in this style.
                                out.glow = out.fade;
                                out.flash = Easing.earlyRamp(p3, 0.1f);
                            } else if (styleOrdinal == 3) {
                                // this style sets no channels
                            } else if (styleOrdinal == 4) {
                                out.reveal = p3;
                                out.fade = Easing.falloff(p3);
                                out.shimmer = Easing.rampAfter(p3, 0.5f);
                                out.scale = out.fade * 0.4f + 0.6f;
                                Easing.power(p3, 1.5f);
                                out.glow = p3;
                                out.flash = Easing.earlyRamp(p3, 0.1f);
                            } else if (styleOrdinal == 5) {
                                out.reveal = p3;
                                out.scale = Easing.rampAfter(p3, 0.4f);
                                Easing.power(p3, 1.5f);
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                        }
                        NumberUtils.coerceIn(progress, 0.0f, 1.0f);
                    }
                }
                this.lastProgress = progress;
                this.lastEnabled = this.enabled;
            }
            // This check also covers a cached frame reused from the last build.
            if (!(out.progress >= 1.0f)) {
                return out;
            }
        }
        return null;
    }

    /**
     * The normalized value, not the raw one, is compared and stored. The method returns true only
     * when that value or the enabled flag changed.
     */
    public final boolean setTarget(float value, boolean enabled) {
        int defaultValue = Easing.DEFAULT;
        float normalized = Easing.normalize(value, this.targetProgress);
        if (normalized == this.targetProgress && enabled == this.enabled) {
            return false;
        }
        this.targetProgress = normalized;
        this.enabled = enabled;
        return true;
    }
}
