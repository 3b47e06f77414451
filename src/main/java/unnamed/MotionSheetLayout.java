/*
 * Drives a sheet that morphs between a collapsed card and a full-size expanded view.
 * applyTransition turns a MotionFrame and a progress value into bounds, corner radius, alphas and
 * title placement, stores them in bounds and pushes them to the surface, both clip layouts, the
 * content and the titles. resetExpansion ends the motion and restores the full-size resting state.
 * The animating flag, set by applyTransition and cleared by resetExpansion, decides whether inset
 * changes and hit tests use the tracked rectangle or the whole layout. followScreenCorners decides
 * whether window insets feed the corner radii.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MotionSheetLayout extends FrameLayout {
    /**
     * Reused buffer for getLocationOnScreen in isTouchOnTarget, so hit tests allocate nothing.
     */
    public int[] screenLocation;
    public int startColor;
    /**
     * Holds four per-corner radii, derived from window insets when followScreenCorners is on and
     * zeroed otherwise. computeCornerRadii reads indices 0 to 3.
     */
    public float[] baseCornerRadii;
    public ScrimView bottomBar;
    public ClipFrameLayout collapsedSheet;
    public TextView collapsedTitle;
    /**
     * Reused eight-slot output of computeCornerRadii, with two equal values per corner. Every call
     * overwrites it, so a caller holding the returned array sees later changes.
     */
    public float[] computedCornerRadii;
    public ViewGroup contentView;
    /**
     * Last clamped progress, from 0 (collapsed) to 1 (expanded). resetExpansion sets it to 1, and
     * onSizeChanged treats values below 0.999 as mid-motion.
     */
    public float expansion;
    public TextView expandedTitle;
    public int[] insetsPadding;
    public RoundedOutlineView motionSurface;
    public ClipFrameLayout expandedSheet;
    public View scrim;
    public View touchTarget;
    /**
     * The view currently shown as pressed. While it is non-null, the bottom bar stays visible.
     */
    public View pressedView;
    /**
     * The expansion at which the surface reaches full alpha. It is clamped to at least 0.001
     * before use.
     */
    public float maxScrim;
    public int endColor;
    public boolean hidden;
    /**
     * True from applyTransition until resetExpansion. While it is set, hit tests and inset updates
     * use the interpolated rectangle in bounds.
     */
    public boolean animating;
    public Function0 onWindowSizeChangedDuringMotion;
    public Function0 onContentMoved;
    /**
     * Interpolated geometry written by applyTransition and read by isTouchOnTarget and
     * applyWindowInsets.
     */
    public TouchTracker bounds;
    public boolean followScreenCorners;

    /**
     * Each call computes one frame from scratch. It validates the frame's rectangles, derives
     * every property from the clamped progress, stores the results in bounds and then writes them
     * to the views. phase picks how the two titles cross-fade, and mode shapes the content
     * fade-in.
     */
    public final void applyTransition(MotionFrame frame, float progress, SheetPhase phase, BackPhase mode) {
        View collapsedView = this.collapsedSheet;
        RoundedOutlineView roundedOutlineView = this.motionSurface;
        // Set before validation, so the layout counts as mid-motion from this call on.
        this.animating = true;
        float expansion = NumberUtils.coerceIn(progress, 0.0f, 1.0f);
        this.expansion = expansion;
        TouchTracker touchTracker = this.bounds;
        MotionRect collapsedBounds = frame.collapsedBounds;
        MotionRect expandedBounds = frame.expandedBounds;
        float expandedTop = expandedBounds.top;
        MotionRect collapsedTitleBounds = frame.collapsedTitleBounds;
        MotionRect expandedTitleBounds = frame.expandedTitleBounds;
        float collapsedTitleSize = frame.collapsedTitleSize;
        float expandedTitleSize = frame.expandedTitleSize;
        float startCornerRadius = frame.collapsedCornerRadius;
        float startContentOffset = frame.contentOffset;
        // All four rectangles must pass isValid before any view is touched.
        if (!collapsedBounds.isValid()) {
            Errors.throwIllegalState("Collapsed bounds must be valid");
            return;
        }
        if (!expandedBounds.isValid()) {
            Errors.throwIllegalState("Expanded bounds must be valid");
            return;
        }
        if (!collapsedTitleBounds.isValid()) {
            Errors.throwIllegalState("Collapsed title bounds must be valid");
            return;
        }
        if (!expandedTitleBounds.isValid()) {
            Errors.throwIllegalState("Expanded title bounds must be valid");
            return;
        }
        float clamped = NumberUtils.coerceIn(expansion, 0.0f, 1.0f);
        // contentAlpha also drives contentTranslationY below, so the content offset shrinks toward
        // zero at the same rate the content fades in.
        float contentAlpha = GlassUtils.tintStrengthFor(clamped, mode);
        float left = GlassUtils.lerpFloat(collapsedBounds.left, expandedBounds.left, clamped);
        float top = GlassUtils.lerpFloat(collapsedBounds.top, expandedTop, clamped);
        float right = GlassUtils.lerpFloat(collapsedBounds.right, expandedBounds.right, clamped);
        float bottom = GlassUtils.lerpFloat(collapsedBounds.bottom, expandedBounds.bottom, clamped);
        // A negative collapsed radius, like a negative content offset further down, is treated as
        // zero before interpolating toward zero.
        if (startCornerRadius < 0.0f) {
            startCornerRadius = 0.0f;
        }
        float cornerRadius = GlassUtils.lerpFloat(startCornerRadius, 0.0f, clamped);
        float sheetAlpha = GlassUtils.smoothStepRange(0.0f, 0.1f, clamped);
        if (startContentOffset < 0.0f) {
            startContentOffset = 0.0f;
        }
        float contentTranslationY = GlassUtils.lerpFloat(startContentOffset, 0.0f, contentAlpha);
        float titleX = GlassUtils.lerpFloat(collapsedTitleBounds.left, expandedTitleBounds.left, clamped);
        float titleY = GlassUtils.lerpFloat(collapsedTitleBounds.top, expandedTitleBounds.top, clamped);
        // Both title sizes are floored at 1, so the later division by textSize never uses a value
        // under 1.
        float titleScale = GlassUtils.lerpFloat(collapsedTitleSize < 1.0f ? 1.0f : collapsedTitleSize, expandedTitleSize < 1.0f ? 1.0f : expandedTitleSize, clamped);
        touchTracker.left = left;
        touchTracker.top = top;
        touchTracker.right = right;
        touchTracker.bottom = bottom;
        touchTracker.cornerRadius = cornerRadius;
        touchTracker.sheetAlpha = sheetAlpha;
        touchTracker.contentAlpha = contentAlpha;
        touchTracker.contentTranslationY = contentTranslationY;
        touchTracker.titleX = titleX;
        touchTracker.titleY = titleY;
        touchTracker.titleScale = titleScale;
        // Visibility 0 is View.VISIBLE, and it is written only when it differs.
        if (roundedOutlineView.getVisibility() != 0) {
            roundedOutlineView.setVisibility(0);
        }
        if (collapsedView.getVisibility() != 0) {
            collapsedView.setVisibility(0);
        }
        collapsedView.setAlpha(touchTracker.sheetAlpha);
        float scrimFade = 1.0f - GlassUtils.smoothStepRange(0.0f, 0.28f, expansion);
        // Radii are sized from the interpolated rectangle, so no corner exceeds half of its
        // shorter side.
        float[] cornerRadii = computeCornerRadii(touchTracker.cornerRadius, expansion, touchTracker.right - touchTracker.left, touchTracker.bottom - touchTracker.top);
        int blendedColor = ColorUtils.blendColors(expansion, this.startColor, this.endColor);
        float alpha = Color.alpha(0);
        roundedOutlineView.updateShape(touchTracker.left, touchTracker.top, touchTracker.right, touchTracker.bottom, touchTracker.cornerRadius, blendedColor, ColorUtils.withAlphaValue(0, GlassUtils.safeFloatToInt(NumberUtils.coerceIn(scrimFade, 0.0f, 1.0f) * alpha)), 0.0f * scrimFade, cornerRadii);
        // The surface fades in over expansion 0 to maxScrim. The 0.001 floor keeps that range from
        // shrinking to zero width.
        roundedOutlineView.setAlpha(GlassUtils.smoothStepRange(0.0f, NumberUtils.coerceIn(this.maxScrim, 0.001f, 1.0f), expansion));
        this.collapsedSheet.updateClipShape(touchTracker.left, touchTracker.top, touchTracker.right, touchTracker.bottom, touchTracker.cornerRadius, cornerRadii);
        // Both clip layouts get the same shape, so the two sheets stay aligned with the surface.
        this.expandedSheet.updateClipShape(touchTracker.left, touchTracker.top, touchTracker.right, touchTracker.bottom, touchTracker.cornerRadius, cornerRadii);
        ViewGroup content = this.contentView;
        if (content != null) {
            // The old translation is captured before the change, so notifyContentMoved can tell
            // whether the content actually moved.
            float translationY = content.getTranslationY();
            content.setAlpha(touchTracker.contentAlpha);
            // The content keeps its expanded layout position and is pushed down by the sheet's
            // distance from the expanded top plus the remaining offset. For example, top 300,
            // expandedTop 100 and offset 20 give 220.
            content.setTranslationY((touchTracker.top - expandedTop) + touchTracker.contentTranslationY);
            notifyContentMoved(content, translationY, content.getScaleX(), content.getScaleY());
        }
        float titleAlpha = GlassUtils.smoothStepRange(0.02f, 0.14f, expansion);
        // Sets the collapsed title alpha by phase ordinal. Ordinal 0 keeps the ramp over expansion
        // 0.02 to 0.14, and ordinal 1 also fades the title out as expansion nears 1. Ordinal 2
        // hides it, and any other ordinal goes to throwUnsupported.
        int ordinal = phase.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Errors.throwUnsupported();
                    return;
                }
                titleAlpha = 0.0f;
            } else {
                titleAlpha *= GlassUtils.smoothStepRange(0.0f, 0.35f, 1.0f - expansion);
            }
        }
        int titleOrdinal = phase.ordinal();
        float expandedTitleAlpha;
        // The expanded title mirrors this: it is hidden for ordinal 0, takes the complement of the
        // collapsed title's alpha for ordinal 1, and is fully opaque for ordinal 2.
        if (titleOrdinal == 0) {
            expandedTitleAlpha = 0.0f;
        } else if (titleOrdinal != 1) {
            if (titleOrdinal != 2) {
                Errors.throwUnsupported();
                return;
            }
            expandedTitleAlpha = 1.0f;
        } else {
            expandedTitleAlpha = 1.0f - titleAlpha;
        }
        View expandedTitleView = this.expandedTitle;
        if (expandedTitleView != null) {
            expandedTitleView.setAlpha(expandedTitleAlpha);
        }
        TextView titleView = this.collapsedTitle;
        // HIDDEN makes the collapsed title INVISIBLE (4), which still keeps its layout slot.
        int visibility = phase == SheetPhase.HIDDEN ? 4 : 0;
        if (titleView.getVisibility() != visibility) {
            titleView.setVisibility(visibility);
        }
        titleView.setX(touchTracker.titleX);
        titleView.setY(touchTracker.titleY);
        // The text is laid out at the expanded size and resized visually through scale, so a
        // titleScale of 16 over a textSize of 32 gives scale 0.5. setTextSize with unit 0 (pixels)
        // runs only when the size is off by more than half a pixel.
        float textSize = expandedTitleSize < 1.0f ? 1.0f : expandedTitleSize;
        if (Math.abs(titleView.getTextSize() - textSize) > 0.5f) {
            titleView.setTextSize(0, textSize);
        }
        float scale = touchTracker.titleScale / textSize;
        titleView.setScaleX(scale);
        titleView.setScaleY(scale);
        titleView.setAlpha(titleAlpha);
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
        // The bottom bar is VISIBLE (0) while hidden or while a view is pressed, and GONE (8)
        // otherwise. resetTouchState applies the same rule after clearing the press.
        this.bottomBar.setVisibility((hidden || this.pressedView != null) ? 0 : 8);
        // When hidden, the expanded sheet's importantForAccessibility is 4, which hides its
        // descendants; otherwise it is 0 (auto).
        this.expandedSheet.setImportantForAccessibility(hidden ? 4 : 0);
    }

    public final void resetTouchState() {
        View view = this.pressedView;
        if (view != null) {
            view.setPressed(false);
        }
        this.pressedView = null;
        if (!this.hidden) {
            this.bottomBar.setVisibility(8);
        }
    }

    /**
     * Returns null when followScreenCorners is off, and callers then clip without per-corner
     * radii. Otherwise it fills the shared eight-slot array. Each corner's x and y radius is the
     * base times progress plus extraRadius, clamped between 0 and half the shorter side. For
     * example, base 40, progress 0.5, extra 12, width 100 and height 60 give 32, which is capped
     * to 30.
     */
    public final float[] computeCornerRadii(float extraRadius, float progress, float width, float height) {
        if (!this.followScreenCorners) {
            return null;
        }
        float[] out = this.computedCornerRadii;
        float[] base = this.baseCornerRadii;
        float maxRadius = Math.min(width, height) * 0.5f;
        if (maxRadius < 0.0f) {
            maxRadius = 0.0f;
        }
        float factor = NumberUtils.coerceIn(progress, 0.0f, 1.0f);
        for (int i = 0; i < 4; i++) {
            float baseRadius = base[i];
            // Infinite or NaN base radii fail the first test and negative ones fail the second;
            // both become 0.
            if (!(Math.abs(baseRadius) <= Float.MAX_VALUE) || !(baseRadius >= 0.0f)) {
                baseRadius = 0.0f;
            }
            float radius = NumberUtils.coerceIn((baseRadius * factor) + extraRadius, 0.0f, maxRadius);
            int index = i * 2;
            out[index] = radius;
            out[index + 1] = radius;
        }
        return out;
    }

    /**
     * Checks whether an event lands on touchTarget. The target must be attached, shown and
     * enabled, and the content must exist with alpha above 0.01. While animating, the event's
     * local coordinates must also fall inside the interpolated sheet rectangle. The final test
     * compares raw screen coordinates with the target's on-screen rectangle, including its left
     * and top edges but excluding the right and bottom.
     */
    public final boolean isTouchOnTarget(MotionEvent motionEvent) {
        TouchTracker touchTracker = this.bounds;
        int[] location = this.screenLocation;
        View target = this.touchTarget;
        if (target == null || !target.isAttachedToWindow() || !target.isShown() || !target.isEnabled()) {
            return false;
        }
        View content = this.contentView;
        if ((content != null ? content.getAlpha() : 0.0f) <= 0.01f || (this.animating && (motionEvent.getX() < touchTracker.left || motionEvent.getX() > touchTracker.right || motionEvent.getY() < touchTracker.top || motionEvent.getY() > touchTracker.bottom))) {
            return false;
        }
        target.getLocationOnScreen(location);
        return motionEvent.getRawX() >= ((float) location[0]) && motionEvent.getRawX() < ((float) (location[0] + target.getWidth())) && motionEvent.getRawY() >= ((float) location[1]) && motionEvent.getRawY() < ((float) (location[1] + target.getHeight()));
    }

    /**
     * Fires onContentMoved only when translationY or either scale differs from the values captured
     * before the update, so an update that changes nothing stays silent.
     */
    public final void notifyContentMoved(ViewGroup group, float oldTranslationY, float oldScaleX, float oldScaleY) {
        if (group.getTranslationY() != oldTranslationY || group.getScaleX() != oldScaleX || group.getScaleY() != oldScaleY) {
            Function0 callback = this.onContentMoved;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    public final void applyWindowInsets(WindowInsets windowInsets) {
        float[] baseRadii = this.baseCornerRadii;
        // Base radii are refreshed first, so every shape update below sees the current screen
        // corners.
        if (this.followScreenCorners) {
            SerialDescriptorUtilsKt.computeRoundedCornerRadii(this, windowInsets, this.insetsPadding, baseRadii);
        } else {
            ArrayUtils.fill(baseRadii, 0.0f);
        }
        // Nothing is reshaped until the layout has a non-zero size.
        if (getWidth() > 0 && getHeight() > 0) {
            // Mid-motion, the surface keeps its current rectangle and only its corners change,
            // while the clip layouts are reshaped to the tracked rectangle. Otherwise the
            // full-size resting shape is rebuilt.
            if (this.animating) {
                TouchTracker touchTracker = this.bounds;
                float[] cornerRadii = computeCornerRadii(touchTracker.cornerRadius, this.expansion, touchTracker.right - touchTracker.left, touchTracker.bottom - touchTracker.top);
                RoundedOutlineView roundedOutlineView = this.motionSurface;
                float cornerRadius = touchTracker.cornerRadius;
                ShapeState cornerShape = roundedOutlineView.shape;
                RectF rect = roundedOutlineView.bounds;
                // The surface copies the new radius and redraws only when update returns true.
                if (cornerShape.update(rect.left, rect.top, rect.right, rect.bottom, cornerRadius, cornerRadii)) {
                    roundedOutlineView.cornerRadius = roundedOutlineView.shape.cornerRadius;
                    roundedOutlineView.invalidate();
                }
                this.collapsedSheet.updateClipShape(touchTracker.left, touchTracker.top, touchTracker.right, touchTracker.bottom, touchTracker.cornerRadius, cornerRadii);
                this.expandedSheet.updateClipShape(touchTracker.left, touchTracker.top, touchTracker.right, touchTracker.bottom, touchTracker.cornerRadius, cornerRadii);
                return;
            }
            updateCornerShape();
        }
    }

    public final float getExpansion() {
        return this.expansion;
    }

    public final boolean getFollowScreenCorners() {
        return this.followScreenCorners;
    }

    public final Function0 getOnContentMoved() {
        return this.onContentMoved;
    }

    public final Function0 getOnWindowSizeChangedDuringMotion() {
        return this.onWindowSizeChangedDuringMotion;
    }

    /**
     * Ends the motion and puts every view into its expanded resting state. Expansion becomes 1,
     * the collapsed sheet is visible, opaque and unclipped, and the surface is resized to the
     * layout with endColor. The content loses its transform, the expanded title becomes opaque and
     * the collapsed title becomes invisible and unscaled. setHidden(false) then also updates the
     * bottom bar.
     */
    public final void resetExpansion() {
        this.animating = false;
        this.expansion = 1.0f;
        ClipFrameLayout clipView = this.collapsedSheet;
        clipView.setVisibility(0);
        clipView.setAlpha(1.0f);
        clipView.reset();
        RoundedOutlineView roundedOutlineView = this.motionSurface;
        roundedOutlineView.setVisibility(0);
        // The surface resize is skipped before the first layout. onSizeChanged resizes it once a
        // non-zero size arrives, because the old size is then zero.
        if (getWidth() > 0 && getHeight() > 0) {
            RoundedOutlineView.setSize(roundedOutlineView, getWidth(), getHeight(), this.endColor);
        }
        roundedOutlineView.setAlpha(1.0f);
        updateCornerShape();
        ViewGroup content = this.contentView;
        if (content != null) {
            float translationY = content.getTranslationY();
            float scaleX = content.getScaleX();
            float scaleY = content.getScaleY();
            content.setAlpha(1.0f);
            content.setTranslationY(0.0f);
            content.setScaleX(1.0f);
            content.setScaleY(1.0f);
            notifyContentMoved(content, translationY, scaleX, scaleY);
        }
        View expandedTitleView = this.expandedTitle;
        if (expandedTitleView != null) {
            expandedTitleView.setAlpha(1.0f);
        }
        View titleView = this.collapsedTitle;
        titleView.setAlpha(0.0f);
        titleView.setScaleX(1.0f);
        titleView.setScaleY(1.0f);
        titleView.setVisibility(4);
        setHidden(false);
    }

    /**
     * Builds the resting shape: radii at full progress with no extra radius, over the whole
     * layout. A null result resets both clip layouts; otherwise both clip to the full layout
     * rectangle with those radii.
     */
    public final void updateCornerShape() {
        float[] cornerRadii = computeCornerRadii(0.0f, 1.0f, (float) getWidth(), (float) getHeight());
        RoundedOutlineView roundedOutlineView = this.motionSurface;
        ShapeState cornerShape = roundedOutlineView.shape;
        RectF rect = roundedOutlineView.bounds;
        if (cornerShape.update(rect.left, rect.top, rect.right, rect.bottom, 0.0f, cornerRadii)) {
            roundedOutlineView.cornerRadius = roundedOutlineView.shape.cornerRadius;
            roundedOutlineView.invalidate();
        }
        if (cornerRadii == null) {
            this.collapsedSheet.reset();
            this.expandedSheet.reset();
            return;
        }
        ClipFrameLayout clipView = this.collapsedSheet;
        float width = (float) getWidth();
        float height = (float) getHeight();
        clipView.updateClipShape(0.0f, 0.0f, width, height, 0.0f, cornerRadii);
        ClipFrameLayout expandedClipFrameLayout = this.expandedSheet;
        float expandedWidth = (float) getWidth();
        float expandedHeight = (float) getHeight();
        expandedClipFrameLayout.updateClipShape(0.0f, 0.0f, expandedWidth, expandedHeight, 0.0f, cornerRadii);
    }

    /**
     * super runs first and its result is returned unchanged. The insets are then used only to
     * refresh the corner shapes.
     */
    @Override // android.view.View
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        WindowInsets result = super.onApplyWindowInsets(windowInsets);
        applyWindowInsets(windowInsets);
        return result;
    }

    @Override // android.view.View
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            // A resize counts as mid-motion when a previous size existed and expansion is below
            // 0.999. In that case only the base radii are refreshed and
            // onWindowSizeChangedDuringMotion is invoked; the surface is not resized. Any other
            // non-zero resize rebuilds the surface at the new size and reapplies the insets.
            if (oldWidth > 0 && oldHeight > 0 && this.expansion < 0.999f) {
                if (this.followScreenCorners) {
                    SerialDescriptorUtilsKt.computeRoundedCornerRadii(this, getRootWindowInsets(), this.insetsPadding, this.baseCornerRadii);
                }
                Function0 callback = this.onWindowSizeChangedDuringMotion;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            RoundedOutlineView.setSize(this.motionSurface, width, height, this.endColor);
            applyWindowInsets(getRootWindowInsets());
        }
    }

    @Override // android.view.View
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus clears the pressed view and, unless hidden, hides the bottom bar.
        if (!hasWindowFocus) {
            resetTouchState();
        }
    }

    public final void setFollowScreenCorners(boolean followScreenCorners) {
        // An unchanged value returns before any insets work.
        if (this.followScreenCorners == followScreenCorners) {
            return;
        }
        this.followScreenCorners = followScreenCorners;
        // Insets are applied right away from the current root insets. requestApplyInsets then asks
        // for a new dispatch, which reaches onApplyWindowInsets.
        applyWindowInsets(getRootWindowInsets());
        int noValue = ConstantHolder.VALUE;
        requestApplyInsets();
    }

    public final void setMotionSurfaceBackground(Drawable drawable) {
        this.motionSurface.setBackground(drawable);
    }

    public final void setOnContentMoved(Function0 callback) {
        this.onContentMoved = callback;
    }

    public final void setOnWindowSizeChangedDuringMotion(Function0 callback) {
        this.onWindowSizeChangedDuringMotion = callback;
    }

    /**
     * Only the FrameLayout constructor runs, so the view, array and tracker fields start null and
     * must be assigned before other methods use them.
     */
    public MotionSheetLayout(Context context) {
        super(context);
    }
}
