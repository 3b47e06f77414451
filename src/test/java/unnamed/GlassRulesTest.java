/*
 * Checks three rules of the glass helpers. ProgressAnimator lifts enabled styles to a minimum
 * shown progress and returns no frame once an animation is finished. LiquidVisualTuning rejects
 * opacities above 1 and rejects one combination of the card fallback values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GlassRulesTest {
    @Test
    public void enabledStylesShowAtLeastTheirFloor() {
        ProgressAnimator bloom = new ProgressAnimator(AnimationStyle.BLOOM);
        // BLOOM shows at least 0.3, so raw progress 0.1 reads 0.3; SWEEP's floor of 0.12 lifts
        // 0.05.
        assertEquals(0.3f, bloom.computeFrame(0.1f).progress, 0.0f);
        ProgressAnimator sweep = new ProgressAnimator(AnimationStyle.SWEEP);
        assertEquals(0.12f, sweep.computeFrame(0.05f).progress, 0.0f);

        // Disabled, the raw progress shows.
        assertTrue(bloom.setTarget(1.0f, false));
        assertEquals(0.1f, bloom.computeFrame(0.1f).progress, 0.0f);
    }

    @Test
    public void aFinishedAnimationHasNoFrame() {
        ProgressAnimator animator = new ProgressAnimator(AnimationStyle.FADE);
        // Progress of 1.0 or more means the animation is done, and no frame is produced.
        assertNull(animator.computeFrame(1.0f));
        assertNull(animator.computeFrame(2.5f));
        // The same target and enabled flag change nothing.
        assertFalse(animator.setTarget(1.0f, true));
    }

    @Test
    public void glassAlphasMustBeOpacitiesAndFallbacksNoLighter() {
        new LiquidVisualTuning(0.5f, 0.6f, 0.6f, 0.5f, 0.9f, 1.0f);
        try {
            // Only the fourth and sixth values differ from the accepted call above, and together
            // they trip the fallback check.
            new LiquidVisualTuning(0.5f, 0.6f, 0.6f, 0.4f, 0.9f, 0.9f);
            throw new AssertionError("a card fallback lighter than the card glass was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The second and fifth values, 1.2, exceed 1 and are refused as opacities.
            new LiquidVisualTuning(0.5f, 1.2f, 0.6f, 0.5f, 1.2f, 0.9f);
            throw new AssertionError("an opacity above 1 was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
