/*
 * Tests FrostOverlay against its static bitmap cache. A backdrop is placed in the cache under the
 * key the overlay derives for a laid-out 100x200 view, and the overlay is then attached to that
 * view. Results are versioned by the overlay's lifecycle, strengths are clamped per shape type,
 * and coverage depends on both the loaded backdrop and the fade.
 */
package unnamed;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrostOverlayTest {
    private Activity activity;
    private ColorScheme scheme;
    private FrostOverlay overlay;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        scheme = ColorScheme.forStyle(activity, 0);
        // The tuning is built before the cache is emptied; its values pass LiquidVisualTuning's
        // checks.
        LiquidParameters params = LiquidParameters.forTuning(new LiquidVisualTuning(0.5f, 0.6f, 0.6f, 0.8f, 0.9f, 0.9f));
        // The cache is static, so entries from a previous test would otherwise satisfy this test's
        // lookups.
        FrostOverlay.bitmapCache.evictAll();
        // No context: the overlay has no custom background and uses the default cache key.
        overlay = new FrostOverlay(null, scheme, params, 2.0f, false);
    }

    private static BlurredBackdrop backdrop() {
        return new BlurredBackdrop(Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888), false);
    }

    private View laidOutView(int width, int height) {
        View view = new View(activity);
        // Laying the view out gives it a size without a parent; attaching looks up the cache by
        // that size.
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void attachShowsACachedBackdropOfTheSameSize() {
        BlurredBackdrop cached = backdrop();
        // The key matches the one the overlay derives for a 100x200 view at scale 2.0 with no
        // custom background, so attaching hits the cache.
        FrostOverlay.bitmapCache.put(new BackdropKey(scheme, null, 100, 200, 2.0f), cached, 1L);
        View view = laidOutView(100, 200);

        assertTrue(overlay.attachToView(view));

        assertSame(cached, overlay.renderResult);
        assertSame(cached.bitmap, overlay.cachedBitmap);
        assertTrue(view.getBackground() instanceof GlassBackgroundDrawable);
        // A cache hit needs no background load, so none is pending.
        assertNull(overlay.pendingLoad);
        // Only one view holds the backdrop.
        assertTrue(!overlay.attachToView(laidOutView(100, 200)));
    }

    @Test
    public void resultsOfAnOlderVersionAreDropped() {
        FrostOverlay.bitmapCache.put(new BackdropKey(scheme, null, 100, 200, 2.0f), backdrop(), 1L);
        overlay.attachToView(laidOutView(100, 200));
        BlurredBackdrop shown = overlay.renderResult;

        // A result tagged with a version older than the lifecycle's current one is ignored, and
        // the shown backdrop stays.
        overlay.applyResult(overlay.lifecycle.version - 1, backdrop(), true);
        assertSame(shown, overlay.renderResult);

        // After pause, even a result of the current version leaves nothing shown.
        overlay.pause();
        overlay.applyResult(overlay.lifecycle.version, backdrop(), true);
        assertNull(overlay.renderResult);
    }

    @Test
    public void strengthsAreClampedAndTinyChangesIgnored() {
        int card = ShapeType.CARD.ordinal();
        overlay.setStrength(ShapeType.CARD, 0.5f);
        assertEquals(0.5f, overlay.modeStrengths[card], 0.0f);
        // A strength change schedules a frame to redraw the panels.
        assertTrue(overlay.frameScheduled);

        // A step of 1/1024 is treated as no change, and the stored 0.5 stays.
        overlay.setStrength(ShapeType.CARD, 0.5f + 1.0f / 1024.0f);
        assertEquals(0.5f, overlay.modeStrengths[card], 0.0f);

        // 3.0 is clamped to 1.0. MODAL, never set here, reads 1.0.
        overlay.setStrength(ShapeType.CARD, 3.0f);
        assertEquals(1.0f, overlay.modeStrengths[card], 0.0f);
        assertEquals(1.0f, overlay.modeStrengths[ShapeType.MODAL.ordinal()], 0.0f);
    }

    @Test
    public void panelsShowTheBackdropOnlyOnceItIsLoaded() {
        // Before any backdrop is loaded, a panel's coverage is 0 whatever its strength.
        assertEquals(0.0f, overlay.getCoverage(ShapeType.CARD), 0.0f);
        FrostOverlay.bitmapCache.put(new BackdropKey(scheme, null, 100, 200, 2.0f), backdrop(), 1L);
        overlay.attachToView(laidOutView(100, 200));
        // With the fade fully in, coverage equals the CARD strength, 0.25.
        overlay.fadeAlpha = 1.0f;
        overlay.setStrength(ShapeType.CARD, 0.25f);

        assertEquals(0.25f, overlay.getCoverage(ShapeType.CARD), 0.0f);
        overlay.close();
        assertTrue(!overlay.isAvailable());
    }
}
