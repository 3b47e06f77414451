package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * One legibility pass over the glow items of a GlowController: ImageCache kind 4 takes the pending
 * items, stores each one's measured legibility and commits them when a refresh is pending.
 */
public final class LegibilityPass {
    public GlowController controller;
    public boolean done;
    /** Items waiting for measurement; emptied by each pass. */
    public Iterable items;
    /** Supplies the current BackgroundLayer (null when there is none). */
    public Function0 source;
    public boolean pendingRefresh;

    /** Keeps legibility as the item's target. */
    public final void store(ItemAnimationState item, GlowLegibility legibility) {
        item.endState = legibility;
    }

    /** Shows the stored targets on the controller's layer. */
    public final void commit() {
        pendingRefresh = false;
        controller.refreshLayers();
    }
}
