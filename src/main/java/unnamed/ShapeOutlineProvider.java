/*
 * Supplies the outline that Android uses for a view's shadow and outline clipping, taken from one
 * of four shape sources picked by kind at construction. Each call reads the payload's current
 * bounds and radius, so the outline follows the source whenever it is recomputed. The cases that
 * use stored bounds round them outward with floor and ceil to whole pixels, so the outline covers
 * the fractional shape.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline provider whose payload type is fixed by kind: 0 expects a SettingsBuilder, 1 a
 * ClipFrameLayout, 2 a MorphingShape, and any other value a LayoutState. A mismatched pair throws
 * ClassCastException.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final byte kind;
    public final Object payload;
    public ShapeOutlineProvider(Object payload, byte kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }
    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                // Uses the full view bounds with a corner radius of host.dp(16).
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((SettingsBuilder) this.payload).host.dp(16));
                return;
            case 1: {
                ShapeState shape = ((ClipFrameLayout) this.payload).clipState;
                // Empty clip bounds fall back to a plain rectangle covering the whole view.
                if (shape.bounds.isEmpty()) {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect((int) Math.floor(shape.bounds.left), (int) Math.floor(shape.bounds.top), (int) Math.ceil(shape.bounds.right), (int) Math.ceil(shape.bounds.bottom), shape.cornerRadius);
                }
                return;
            }
            case 2: {
                MorphingShape morphingShape = (MorphingShape) this.payload;
                RectF rectF = morphingShape.bounds;
                // While morphing the morph radius applies, and otherwise the resting corner
                // radius; empty bounds give a fully transparent full-view rectangle.
                if (morphingShape.morphing && !rectF.isEmpty()) {
                    outline.setRoundRect((int) Math.floor(rectF.left), (int) Math.floor(rectF.top), (int) Math.ceil(rectF.right), (int) Math.ceil(rectF.bottom), morphingShape.morphRadius);
                    outline.setAlpha(1f);
                    return;
                } else if (!rectF.isEmpty()) {
                    outline.setRoundRect((int) Math.floor(rectF.left), (int) Math.floor(rectF.top), (int) Math.ceil(rectF.right), (int) Math.ceil(rectF.bottom), morphingShape.cornerRadius);
                    outline.setAlpha(1f);
                    return;
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    outline.setAlpha(0f);
                    return;
                }
            }
            default: {
                LayoutState layoutState = (LayoutState) this.payload;
                // Height comes from remainder and the radius is capped at half of it, so a 40 px
                // height with ratio 30 gives radius 20; a zero width or height gives an empty
                // outline.
                int outlineHeight = GlassUtils.safeFloatToInt(layoutState.remainder);
                if (view.getWidth() > 0 && outlineHeight > 0) {
                    outline.setRoundRect(0, 0, view.getWidth(), outlineHeight, Math.min(layoutState.ratio, outlineHeight * 0.5f));
                } else {
                    outline.setEmpty();
                }
                return;
            }
        }
    }
}
