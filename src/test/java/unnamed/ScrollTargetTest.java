/*
 * Checks ScrollTarget, a callable built from a byte kind, a HighlightOverlay and a TapState,
 * against the overlay's Flag. Each clearPending call on the Flag starts a new generation. A tap
 * carries the generation it began in as its token, and the target acts only while that token is
 * current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.jvm.functions.Function0;
import org.junit.Test;

public class ScrollTargetTest {
    private static ScrollTarget target(byte kind, HighlightOverlay overlay, TapState tap) {
        ScrollTarget target = new ScrollTarget(kind);
        target.host = overlay;
        target.tap = tap;
        return target;
    }

    @Test
    public void aNewerTapMakesTheOlderOneStale() {
        HighlightOverlay overlay = new HighlightOverlay();
        overlay.scroller = new Flag();
        overlay.scroller.clearPending(false);
        TapState first = new TapState();
        first.token = overlay.scroller.generation;
        // Kind 0 returns TRUE while the tap's token is the current generation.
        assertEquals(Boolean.TRUE, target((byte) 0, overlay, first).invoke());

        overlay.scroller.clearPending(false);
        // A later clearPending makes the same tap stale, so the answer becomes FALSE.
        assertEquals(Boolean.FALSE, target((byte) 0, overlay, first).invoke());
    }

    @Test
    public void aFailedScrollOfTheCurrentTapStopsItsRun() {
        HighlightOverlay overlay = new HighlightOverlay();
        overlay.scroller = new Flag();
        overlay.scroller.clearPending(false);
        boolean[] stopped = {false};
        // Records whether the running action gets stopped.
        overlay.scroller.pendingAction = (Function0) () -> {
            stopped[0] = true;
            return kotlin.Unit.INSTANCE;
        };
        TapState tap = new TapState();
        tap.token = overlay.scroller.generation;

        target((byte) 1, overlay, tap).invoke();

        // reset() starts a new generation and stops the run, so the tap is no longer current.
        assertFalse(overlay.scroller.isCurrent(tap.token));
        assertTrue(stopped[0]);
        // The stopped action is also dropped from the Flag.
        assertTrue(overlay.scroller.pendingAction == null);
    }
}
