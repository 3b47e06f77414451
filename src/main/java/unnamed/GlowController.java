package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Keeps the glow legibility of the tracked items in step with the glass background layer.
 * PreDrawListener kind 2 rebinds the item views when the layer (from layerSupplier) changes;
 * ExpandAnimationListener moves one item between two legibility values.
 */
public final class GlowController {
    public final List<ItemAnimationState> items = new ArrayList<>();
    /** Views drawn over the glow, invalidated whenever the layer state changes. */
    public final Map<Object, View> views = new LinkedHashMap<>();
    public Function0 layerSupplier;
    public GlowFrameLayout glow;
    public boolean paused;
    public boolean detached;
    public boolean dirty;
    public BackgroundLayer currentLayer;
    public long currentDuration = Long.MIN_VALUE;
    public boolean currentReady;
    public boolean currentVisible;
    public boolean currentEnabled;

    /** Unbinds every item view, nested ones included, from a layer that is being replaced. */
    public final void detachLayer(BackgroundLayer layer) {
        if (layer == null) return;
        for (ItemAnimationState item : items) {
            layer.bindGlassToView(item.view, null);
            for (View view : (List<View>) item.items) {
                layer.bindGlassToView(view, null);
            }
        }
    }

    /** Shows legibility on the item's view; settled is false for the frames of a running animation. */
    public final void applyLegibility(ItemAnimationState item, GlowLegibility legibility, boolean settled) {
        if (settled) {
            item.animating = false;
        }
        BackgroundLayer layer = currentLayer;
        if (layer != null && item.view != null) {
            layer.onTouch(item.view, legibility);
            item.view.invalidate();
        }
    }

    public final void apply(ItemAnimationState item, GlowLegibility legibility, boolean settled) {
        applyLegibility(item, legibility, settled);
    }

    /** Puts each item's target legibility on the current layer again, e.g. after it was rebound. */
    public final void refreshLayers() {
        for (ItemAnimationState item : items) {
            if (item.animator == null) {
                applyLegibility(item, item.endState != null ? item.endState : GlowLegibility.DEFAULT, true);
            }
        }
    }

    public final void updateState() {
        if (glow != null) {
            glow.invalidate();
        }
    }
}
