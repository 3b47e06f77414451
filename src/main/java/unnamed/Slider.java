/*
 * A slider widget built on FrameLayout that holds a float value from 0 to a settable end, snapped
 * to a step, and drives three children: a rail view, a full-size SliderTrackView and a small
 * PrismOverlayView handle. Touch, keys, taps and accessibility actions all end in value updates
 * (setFromUser, updateValue or applyValue). These set a normalised progress target that
 * valueSpring follows. applyAnimationFrame turns the spring positions into the thumb position, the
 * track stretch and scale, and the handle transforms. Frames are posted through the Choreographer
 * via a FrameDispatcher aimed at this view, or applied at once when animators are off or the view
 * is detached. The child views read this slider's public fields directly; for example,
 * handleView.state refers back to it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

/**
 * All state sits in public fields, which the companion views and the frame dispatcher can read and
 * write without accessors.
 */
public final class Slider extends FrameLayout {

    /**
     * Static form of the layout-direction check, used wherever fractions, thumb positions or the
     * icon side must be mirrored.
     */
    public static final boolean isRtlOf(Slider slider) { return slider.getRtl(); }

    private boolean getRtl() { return getLayoutDirection() == LAYOUT_DIRECTION_RTL; }

    // ---------------- THEME ----------------

    public ColorScheme colors;
    /**
     * Display density; every dp constant in this class is multiplied by it, for example
     * stretchLimit = 12 * density.
     */
    public float density;

    // ---------------- SETTINGS ----------------

    public SliderSettings settings;
    public SliderStyle style;
    /**
     * CAPSULE makes the track 44dp tall, insets trackStart and enables the capsule press scale and
     * thumb separation; CLASSIC enables direct drag and the taller focus ring.
     */
    public ShapeMode variant;
    public boolean darkTheme;
    public float materialOpacity;
    /**
     * Themer taken from a HostActivity context and null otherwise; it supplies the colour scheme
     * and dark flag, gates the SKIN thumb colour and is sent releaseView whenever the track scale
     * changes.
     */
    public MaterialThemer layoutListener;
    public SpringListener valueChangeListener;
    public SlideListener slideListener;
    // ---------------- VALUE STATE ----------------

    public float value;           // display value (updated by gesture or spring)
    /**
     * Equals value divided by range.to, clamped to 0..1; for example, value 25 with range.to 100
     * gives 0.25.
     */
    public float progress;        // spring target (0–1)
    /**
     * Set as the last steps of the constructor begin; most callbacks return early while it is
     * false, because they touch children, springs and paints created there.
     */
    public boolean initialized;
    /**
     * True only from the DRAG decision until finishDrag or stopDrag; while it is set, applyValue
     * and resetAnimations leave valueSpring and stretchSpring to the drag code.
     */
    public boolean dragging;

    // ---------------- RANGE ----------------

    public SliderRange range;
    /**
     * Step index of the last applied value; -1 before any value and after stopDrag, so the next
     * updateValue compares against a fresh index.
     */
    public int stepIndex;
    /**
     * -1 when the value sits at 0, 1 at range.to, and 0 between them; with step 0 the haptic tick
     * fires only on reaching an end different from this.
     */
    public int lastDirection;

    // ---------------- GESTURE STATE ----------------

    public boolean directDrag;
    /**
     * initialized marks a live gesture; writer holds its GestureDecision, which is OBSERVE until
     * the touch leaves the slop circle, then DRAG or YIELD.
     */
    public ValueWriter gestureState;
    /**
     * -1 means no gesture owns a pointer.
     */
    public int activePointerId;
    public float downX;
    public float downY;
    public float touchSlop;
    /**
     * NaN except between a tap's ACTION_UP and performClick, which consumes and resets it, so
     * clicks from any other source leave the value unchanged.
     */
    public float pendingClickFraction;
    /**
     * Normalised spring position captured at down, at the drag decision or on a pointer hand-over;
     * relative drags add finger travel to it.
     */
    public float startValue;
    /**
     * Last normalised thumb position during a drag, kept to derive velocity between move events.
     */
    public float lastPosition;
    /**
     * Smoothed drag speed in normalised units per second; passed to valueSpring on release and
     * used by the ordinal-4 handle squash.
     */
    public float velocity;
    public long lastEventTime;
    /**
     * Maximum rubber-band offset in pixels when dragging past an end; also how far the label pill
     * may overhang the view edges.
     */
    public float stretchLimit;

    // ---------------- STATE FLAGS ----------------

    public boolean pressed;
    public boolean hovered;
    /**
     * True when any ancestor reports shouldDelayChildPressedState; the press visual is then
     * deferred from ACTION_DOWN until a drag or tap is confirmed.
     */
    public boolean parentDelaysPress;
    /**
     * Set when frameCallback is posted so requestFrame posts it once; onDetachedFromWindow clears
     * it after removing the callback.
     */
    public boolean frameCallbackPending;
    /**
     * Target press state, 1 pressed and 0 released; pressSpring is reset to it and scaleForPress
     * reads it.
     */
    public float pressProgress;
    public boolean iconVisible;
    /**
     * Gates drawing of the value pill in dispatchDraw and the extra invalidations in updateLabel
     * and applyAnimationFrame.
     */
    public boolean labelVisible;

    // ---------------- LABEL ----------------

    public String valueText;
    /**
     * Measured text width plus 10dp of padding on each side; it sets the pill width and its edge
     * clamp.
     */
    public float labelWidth;
    /**
     * pressSpring position clamped to 0..1, recomputed every frame; it fades the label and scales
     * the capsule and handle.
     */
    public float labelAlpha;

    // ---------------- SPRINGS ----------------

    public Spring valueSpring;
    public Spring pressSpring;
    /**
     * Holds the signed rubber-band offset in pixels: negative past the start, positive past the
     * end.
     */
    public Spring stretchSpring;
    /**
     * Horizontal and vertical handle scales for style ordinal 4; resetAnimations sets them to
     * scaleForPress(1.45) and scaleForPress(1.35).
     */
    public Spring scaleStartSpring;
    public Spring scaleEndSpring;

    // ---------------- LAYOUT ----------------

    public float trackStart;
    public float trackEnd;
    /**
     * Handle centre after the thumb view's scale transform; used for the direct-drag hit test, the
     * handle translation and the label position.
     */
    public float thumbCenterX;

    // ---------------- ANIMATION ----------------

    public float animFrom;
    public float animTarget;
    public long animStartTime;
    public long animDuration;

    /**
     * Cleared to 0 on detach.
     */
    public long frameTime;
    /**
     * Posted to the Choreographer by requestFrame; its target is this slider.
     */
    public FrameDispatcher frameCallback;

    // ---------------- ICON ----------------

    public Drawable icon;

    // ---------------- VIEWS ----------------

    public View containerView;
    /**
     * Handle view laid out at x 0 with size handleWidth by handleHeight; only translationX moves
     * it along the track.
     */
    public PrismOverlayView handleView;
    /**
     * Full-size child scaled for the stretch effect; it receives anchorX, focusX, glowAlpha and
     * the track outline path each layout and frame.
     */
    public SliderTrackView thumbView;
    public SliderTrackModel trackModel;

    // ---------------- DIMENSIONS ----------------

    public float handleWidth;
    public float handleHeight;

    // ---------------- GEOMETRY ----------------

    public RectF trackRect;
    /**
     * Scratch rectangles reused on every dispatchDraw for the label pill and focus ring.
     */
    public RectF labelRect;
    public RectF focusRect;

    // ---------------- COLORS ----------------

    public int activeTrackColor;
    public int trackColor;
    public int iconTintColor;
    public int thumbTintColor;
    public int thumbColor;
    public int thumbBorderColor;

    /**
     * SRC_IN filters that recolour a drawable to the surface and onSurfaceVariant colours;
     * updateColors rebuilds them.
     */
    public PorterDuffColorFilter activeFilter;
    public PorterDuffColorFilter inactiveFilter;

    // ---------------- PAINT ----------------

    public Paint fillPaint;
    public Paint strokePaint;
    public Paint focusPaint;
    public TextPaint labelTextPaint;

    // ---------------- STATE LISTS ----------------

    public static final int[] STATE_ENABLED = {android.R.attr.state_enabled};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] STATE_ENABLED_CHECKED =
            {android.R.attr.state_enabled, android.R.attr.state_checked};

    /**
     * Builds the track, handle, springs and paints. The range starts as 0..100 in whole steps;
     * setRange replaces it. Inside a HostActivity the colours come from its themer.
     */
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed for the view's lifetime; the dimensions below are derived from it once here.
        density = context.getResources().getDisplayMetrics().density;
        // System touch slop in pixels; motion inside this radius keeps a new gesture in OBSERVE.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stretchLimit = 12f * density;
        settings = new SliderSettings();
        style = SliderStyle.PLAIN;
        variant = ShapeMode.CLASSIC;
        range = new SliderRange(100f, 1f);
        gestureState = new ValueWriter();
        // -1 and NaN are the "none" markers that the gesture and click code test for.
        activePointerId = -1;
        stepIndex = -1;
        pendingClickFraction = Float.NaN;
        valueText = "";
        materialOpacity = 1f;
        valueSpring = new Spring();
        pressSpring = new Spring();
        stretchSpring = new Spring();
        // Both scale springs start at scale 1.
        scaleStartSpring = new Spring(1f, 0f);
        scaleEndSpring = new Spring(1f, 0f);
        // 0.86 is what startAnimation picks for an enabled, unpressed, unhovered slider, so the
        // first call in that state returns without starting a transition.
        animTarget = 0.86f;
        previousAnimTarget = animTarget;
        // NaN never equals any float, so the first applyAnimationFrame always pushes the thumb
        // scale; onLayout and setEnabled reuse this to force a re-apply.
        lastScaleX = Float.NaN;
        trackRect = new RectF();
        labelRect = new RectF();
        focusRect = new RectF();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(2f * density);
        labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTextSize(12f * density);
        // Centred alignment lets dispatchDraw pass the pill centre as the text x.
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        handleWidth = 20f * density;
        handleHeight = 20f * density;
        if (context instanceof HostActivity) {
            layoutListener = ((HostActivity) context).themer;
        }
        // Without a themer the scheme comes from ColorScheme.forStyle with 0, and darkTheme stays
        // false.
        colors = layoutListener != null ? layoutListener.getColorScheme() : ColorScheme.forStyle(context, 0);
        darkTheme = layoutListener != null && layoutListener.isDarkTheme();
        containerView = new View(context);
        GradientDrawable rail = new GradientDrawable();
        // Half the track height gives fully rounded ends; getTrackHeight reads variant, style and
        // density, which must already be set above.
        rail.setCornerRadius(getTrackHeight() / 2f);
        // getRippleColor reads isEnabled and darkTheme, so darkTheme has to be resolved first.
        rail.setColor(getRippleColor());
        containerView.setBackground(rail);
        thumbView = new SliderTrackView(this, context);
        handleView = new PrismOverlayView(this, context);
        // FrameLayout draws children in add order, so the rail sits under the track view, which
        // sits under the handle.
        addView(containerView);
        addView(thumbView);
        addView(handleView);
        frameCallback = new FrameDispatcher((byte) 3);
        frameCallback.target = this;
        setFocusable(true);
        setWillNotDraw(false);
        // Must be true before updateColors and updateLabel, because updateLabel and requestFrame
        // return early while it is false.
        initialized = true;
        updateColors();
        updateLabel();
    }

    /**
     * Replaces the range and re-applies the current value to it.
     */
    public final void setRange(float to, float step) {
        // The current value is clamped into 0..to and applied without animation, so the spring
        // jumps; for example, value 80 with setRange(50, 5) becomes 50.
        range = new SliderRange(to, step);
        applyValue(NumberUtils.coerceIn(value, 0f, to), false);
    }

    // ---------------- GETTERS / SETTERS ----------------

    public final float getValueTo() { return range.to; }
    public final float getValueFrom() { return 0f; }
    public final ValueFormatter getValueFormatter() { return null; }
    public final void setValueFormatter(ValueFormatter formatter) {
        updateLabel();
    }
    public final float getStepSize() { return range.step; }

    /**
     * Shared path for keys, accessibility actions and taps: it snaps the value, sets the progress
     * target, then calls updateValue for the haptic, label and listener, and requests a frame so
     * valueSpring animates to the new target. The progress target is set even when updateValue
     * sees no change.
     */
    private void setFromUser(float newValue) {
        float snapped = ModuleUtils.snapToStep(newValue, range.to, range.step);
        progress = ModuleUtils.normalizeRange(snapped, 0f, range.to);
        updateValue(snapped);
        requestFrame();
    }

    /**
     * Animates to the new value but goes through applyValue, so valueChangeListener is not called
     * and no haptic fires.
     */
    public final void setValue(float newValue) { applyValue(newValue, true); }
    public final float getValue() { return value; }


    /**
     * Updates the pressed state and restarts the press animation.
     */
    private void setPressVisual(boolean pressed) {
        // Repeated calls with the same state return here, so the press animation is not restarted
        // on every move event.
        if (this.pressed == pressed) return;
        this.pressed = pressed;
        // The target jumps straight to 0 or 1; pressSpring supplies the smooth transition.
        pressProgress = pressed ? 1f : 0f;
        if (pressed) thumbView.updateGlowShader();
        handleView.setPressed(pressed);
        startAnimation();
        requestFrame();
    }

    /**
     * Tries CommonUtilKt.tryApplyDrawable on the rail first; only when that returns false is a
     * plain alpha used, from 0.35 at opacity 0 up to 1 at opacity 1. For example, opacity 0 gives
     * (int)(0.35 * 255) = 89. The handle background only gets the helper call.
     */
    public final void applyMaterialOpacity() {
        View handle = handleView;
        Drawable bg = containerView.getBackground();
        if (!CommonUtilKt.tryApplyDrawable(bg, materialOpacity, LayerSource.DECORATIVE) && bg != null) {
            float visibleBg = 0.35f + 0.65f * materialOpacity;
            bg.setAlpha(NumberUtils.coerceIn((int) (visibleBg * 255), 0, 255));
        }
        CommonUtilKt.tryApplyDrawable(handle.getBackground(), materialOpacity, LayerSource.DECORATIVE);
        handle.invalidate();
    }

    // ---------------- MEASURE & LAYOUT ----------------

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 240dp wide and at least 48dp tall; CAPSULE's 44dp track still yields
        // 48dp. resolveSize then honours EXACTLY and AT_MOST specs.
        int defaultWidth = (int) (240 * density);
        int defaultHeight = (int) Math.max(48 * density, initialized ? getTrackHeight() : 0f);

        int measuredWidth = resolveSize(defaultWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(defaultHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);

        // The track view always fills the slider, while the handle is measured at its fixed dp
        // size.
        thumbView.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        );
        handleView.measure(
                MeasureSpec.makeMeasureSpec((int) handleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) handleHeight, MeasureSpec.EXACTLY)
        );
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;

        thumbView.layout(0, 0, w, h);

        float trackHeight = initialized ? getTrackHeight() : 0f;
        // Vertically centred track; for example, h 96px with an 8dp track at density 2 gives top
        // 40 and bottom 56.
        trackRect.set(0f, (h - trackHeight) / 2f, w, (h + trackHeight) / 2f);
        containerView.layout(0, (int) trackRect.top, w, (int) trackRect.bottom);

        // Inset by half the handle so the handle stays inside the view at either end; CAPSULE adds
        // 6dp. At density 2 with a 40px handle this gives 20px, or 32px for CAPSULE.
        trackStart = handleWidth <= 0f
                ? 0f
                : variant == ShapeMode.CAPSULE ? handleWidth / 2f + 12f * density / 2f : handleWidth / 2f;

        float calculatedEnd = w - trackStart;
        // The clamp keeps the span non-negative on very narrow views; the drag and tap code then
        // treat a zero span as no movement.
        trackEnd = calculatedEnd < trackStart ? trackStart : calculatedEnd;

        int handleTop = (int) ((h - handleHeight) / 2f);
        // Placed at x 0; applyAnimationFrame sets translationX to thumbCenterX minus half the
        // handle width.
        handleView.layout(0, handleTop, (int) handleWidth, handleTop + (int) handleHeight);
        // Centre pivots make the handle's press scale grow around its middle.
        handleView.setPivotX(handleWidth / 2f);
        handleView.setPivotY(handleHeight / 2f);

        // Cache track path for thumb canvas rendering
        Path tp = thumbView.trackOutline;
        // rewind clears the path for reuse; the outline follows the track view's model rectangle,
        // not this.trackRect.
        tp.rewind();
        RectF r = thumbView.model.trackRect;
        float radius = r.height() / 2f;
        tp.addRoundRect(r, radius, radius, Path.Direction.CW);
        thumbView.updateFillShader();

        layoutIcon();
        lastScaleX = Float.NaN; // force-apply
        // Applying at once puts the new geometry on screen without waiting for a frame callback.
        applyAnimationFrame();
    }

    // ---------------- ICON ----------------

    public final void layoutIcon() {
        // Places a 20dp square icon 14dp from the leading edge, mirrored in RTL; for example,
        // width 480 at density 2 gives left = 480 - 28 - 40 = 412. It uses getWidth and getHeight,
        // so onLayout and onRtlPropertiesChanged call it again.
        Drawable drawable = icon;
        if (drawable == null) return;

        int iconSize = (int) (20 * density);
        int horizontalPadding = (int) (14 * density);
        int left = horizontalPadding;
        int top = (int) ((getHeight() - iconSize) / 2f);

        if (isRtlOf(this)) {
            left = getWidth() - horizontalPadding - iconSize;
        }
        drawable.setBounds(left, top, left + iconSize, top + iconSize);
    }

    // ---------------- COLORS ----------------

    public final void updateColors() {
        SliderStyle currentStyle = style;
        // FLUENT and MICA share the material branch here, in the paint setup below, in setEnabled
        // and in getTrackHeight.
        boolean material = currentStyle == SliderStyle.FLUENT || currentStyle == SliderStyle.MICA;
        float enabledAlpha = 1f;

        if (material) {
            int accent = colors.primary;
            activeTrackColor = accent;
            trackColor = activeTrackColor;
            thumbBorderColor = getRippleColor();
            thumbTintColor = thumbBorderColor;

        } else if (currentStyle == SliderStyle.PRISM) {
            activeTrackColor = colors.primary;
            trackColor = activeTrackColor;
            int thumbBorderAlpha = NumberUtils.coerceIn(150, 0, 255);
            // Replaces the alpha byte of surface with 150 and keeps its RGB; the same pattern
            // appears for every fixed alpha below.
            thumbBorderColor = (thumbBorderAlpha << 24) | (colors.surface & 0xFFFFFF);
            int thumbTintAlpha = NumberUtils.coerceIn(110, 0, 255);
            thumbTintColor = (thumbTintAlpha << 24) | (colors.onSurfaceVariant & 0xFFFFFF);

        } else {
            int primary = colors.primary;
            float pulseFactor = NumberUtils.coerceIn(0.18f, 0f, 1f);
            // Each channel is combined separately from primary with factor 0.18; shifts 24, 16, 8
            // and 0 select alpha, red, green and blue, which are then reassembled into ARGB.
            int a = ModuleUtils.blendChannel(pulseFactor, primary, 24);
            int r = ModuleUtils.blendChannel(pulseFactor, primary, 16);
            int g = ModuleUtils.blendChannel(pulseFactor, primary, 8);
            int b = ModuleUtils.blendChannel(pulseFactor, primary, 0);
            activeTrackColor = (a << 24) | (r << 16) | (g << 8) | b;
            trackColor = colors.primary;
            int thumbBorderAlpha = NumberUtils.coerceIn(140, 0, 255);
            thumbBorderColor = (thumbBorderAlpha << 24) | (colors.surface & 0xFFFFFF);
            int thumbTintAlpha = NumberUtils.coerceIn(110, 0, 255);
            thumbTintColor = (thumbTintAlpha << 24) | (colors.onSurfaceVariant & 0xFFFFFF);
        }
        iconTintColor = colors.surface;

        // Non-transparent only for SKIN with a themer: the outline RGB at alpha 26 in dark theme
        // or 18 in light; otherwise 0.
        thumbColor = (style != SliderStyle.SKIN || layoutListener == null)
                ? 0
                : (NumberUtils.coerceIn(darkTheme ? 26 : 18, 0, 255) << 24) | (colors.outline & 0xFFFFFF);


        // Rebuilt on every call so theme or enabled changes reach the filters.
        activeFilter = new PorterDuffColorFilter(colors.surface, PorterDuff.Mode.SRC_IN);
        inactiveFilter = new PorterDuffColorFilter(colors.onSurfaceVariant, PorterDuff.Mode.SRC_IN);

        // Paints
        if (material) {
            fillPaint.setColor(darkTheme ? 0xFF2C2C2C : 0xFFF9F9F9);
            strokePaint.setColor(darkTheme ? 0x33000000 : 0x0F000000);
            labelTextPaint.setColor(darkTheme ? 0xFFFFFFFF : 0xE4000000);
        } else {
            int alpha = NumberUtils.coerceIn(255, 0, 255);
            fillPaint.setColor((alpha << 24) | (colors.surface & 0xFFFFFF));
            int strokeAlpha = NumberUtils.coerceIn(28, 0, 255);
            strokePaint.setColor((strokeAlpha << 24) | (colors.outline & 0xFFFFFF));
            labelTextPaint.setColor(colors.outline);
        }
        focusPaint.setColor(colors.primary);

        // Disabled non-material styles dim the track and handle views to 38%; material styles keep
        // full alpha and change the rail colour through getRippleColor in setEnabled.
        if (!isEnabled() && !material) {
            enabledAlpha = 0.38f;
        }
        thumbView.setAlpha(enabledAlpha);
        handleView.setAlpha(enabledAlpha);

        thumbView.updateFillShader();
        // The handle's dot paint is opaque white (-1) for PRISM and primary for the other styles,
        // decided from the slider the handle points back to.
        Slider owner = handleView.state;
        handleView.dotPaint.setColor(owner.style != SliderStyle.PRISM ? owner.colors.primary : -1);
        handleView.updateShaders();
        handleView.invalidate();
    }

    // ---------------- STRETCH / VISUAL STATE ----------------

    public final void startAnimation() {
        // State priority is disabled, then pressed, then resting, then hovered; disabled and
        // hovered share 1.167. If the target does not change, the running transition is left
        // alone. The transition starts from previousAnimTarget and lasts 167 when disabled or
        // resting, 250 when pressed or hovered.
        float newTarget;
        if (!isEnabled()) {
            newTarget = 1.167f;
        } else if (pressed) {
            newTarget = 0.71f;
        } else if (!hovered) {
            newTarget = 0.86f;
        } else {
            newTarget = 1.167f;
        }

        if (newTarget == animTarget) return;
        animFrom = previousAnimTarget;
        animTarget = newTarget;
        animStartTime = System.nanoTime();

        animDuration = (!isEnabled() || (!pressed && !hovered)) ? 167L : 250L;
        requestFrame();
    }

    public final void requestFrame() {
        if (!initialized) return;

        // With animators turned off or no window, no frame would ever arrive, so the springs are
        // snapped to their targets and the result is applied immediately.
        if (!ValueAnimator.areAnimatorsEnabled() || !isAttachedToWindow()) {
            resetAnimations();
            applyAnimationFrame();
            return;
        }

        if (!frameCallbackPending) {
            frameCallbackPending = true;
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // stopDrag runs first so a drag still reports RELEASED; the springs are then reset so a
        // later reattach shows final positions.
        stopDrag();
        if (frameCallbackPending) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
        frameCallbackPending = false;
        frameTime = 0L;
        resetAnimations();
        applyAnimationFrame();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so dispatchDraw adds or removes the focus ring.
        invalidate();
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        boolean isHovered;

        // Enter and move mean hovered, exit means not; other actions keep the current flag, so
        // only real changes restart the animation.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
                isHovered = true;
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                isHovered = false;
                break;
            default:
                isHovered = this.hovered;
                break;
        }

        if (isHovered != this.hovered) {
            this.hovered = isHovered;
            startAnimation();
        }
        return super.onHoverEvent(event);
    }

    // ---------------- SPRING SCALE ----------------

    public final float scaleForPress(float restingScale) {
        // Blends from 1 to restingScale by pressProgress: 1 when released and, for example, 1.45
        // when fully pressed.
        return (restingScale - 1f) * pressProgress + 1f;
    }

    /**
     * Snaps every spring to its target. valueSpring and stretchSpring are skipped mid-drag,
     * because the move handler owns their positions.
     */
    public final void resetAnimations() {
        if (!dragging) {
            valueSpring.reset(progress);
            stretchSpring.reset(0f);
        }
        pressSpring.reset(pressProgress);
        scaleStartSpring.reset(scaleForPress(1.45f));
        scaleEndSpring.reset(scaleForPress(1.35f));
        previousAnimTarget = animTarget;
        animDuration = 0L;
    }

    /**
     * Caches of the last applied transforms; applyAnimationFrame compares against them to skip
     * redundant view updates and invalidations.
     */
    public float previousAnimTarget;
    public float lastScaleX;
    public float lastScaleY;
    public float lastTranslationX;
    public float lastHandleScaleX;
    public float lastHandleScaleY;
    public float lastPosition2;

    /**
     * Computes one visual frame from the spring positions: track stretch and scale, thumb
     * position, capsule separation, and handle translation and scale. It only updates child views
     * whose values changed. It returns before the first layout.
     */
    public final void applyAnimationFrame() {
        final RectF r = trackRect;
        final PrismOverlayView handle = handleView;
        final SliderTrackView thumb = thumbView;
        if (!initialized || getWidth() == 0 || getHeight() == 0) return;

        float width = getWidth();

        // Press spring drives the label fade, capsule scale and handle scale
        labelAlpha = NumberUtils.coerceIn(pressSpring.position, 0f, 1f);
        boolean isCapsule = variant == ShapeMode.CAPSULE;

        float stretch = stretchSpring.position;

        // Capsule press feedback: horizontal and vertical expand
        float capsuleScaleX = isCapsule ? (1f + labelAlpha * 0.015f) : 1f;
        // At full press the capsule grows 1.5% wide and 6% tall.
        float capsuleScaleY = isCapsule ? (1f + labelAlpha * 0.06f) : 1f;

        // ---- Track stretch scale (from overflow spring) ----
        float sx;
        // Math.abs(x) <= Float.MAX_VALUE is this class's finite test, false for NaN and infinity.
        // For example, a 12px stretch on a 480px view gives sx 1.025.
        if (Math.abs(stretch) <= Float.MAX_VALUE && width > 0f) {
            sx = 1f + Math.abs(stretch) / width;
        } else {
            sx = 1f;
        }
        // The pivot goes to the edge opposite the overdragged end, so the track grows toward the
        // finger. Past the start in LTR the stretch is negative, so the pivot is the right edge;
        // RTL flips this.
        boolean isNeg = stretch < 0f != isRtlOf(this);
        float pivotRight = isNeg ? 1f : 0f;
        float originX = pivotRight * width;
        float scaleX = capsuleScaleX * sx;

        // ---- Progress stretch Y (shrinks in overflow) ----
        float limit = stretchLimit;
        float absStretch = Math.abs(stretch);
        float progressStretchY = 1f;
        if (absStretch <= Float.MAX_VALUE && limit > 0f) {
            // Height shrinks by up to 8% once the stretch reaches stretchLimit; for example, 6px
            // of a 24px limit gives frac 0.25 and a Y scale of 0.98.
            float frac = Math.min(absStretch / limit, 1f);
            progressStretchY = 1f - frac * 0.08f;
        }
        float scaleY = capsuleScaleY * progressStretchY;

        // ---- Pivot compensation ----
        float cx = width / 2f;
        float contentCenterX = ObjectUtils.lerp(1f, capsuleScaleX, sx * cx, (1f - sx) * originX);
        float denom = 1f - scaleX;
        // A view scaled by s about pivot p maps x to s*x + p*(1 - s), so p = contentCenterX / (1 -
        // scaleX) yields s*x + contentCenterX. Near scale 1 the divisor vanishes, and the centre
        // is used instead.
        float pivotX = Math.abs(denom) < 1e-5f ? cx : contentCenterX / denom;

        // Only scale changes are pushed to the track view; pivot and scale are set together.
        if (scaleX != lastScaleX || scaleY != lastScaleY) {
            thumb.setPivotX(pivotX);
            thumb.setPivotY(getHeight() / 2f);
            thumb.setScaleX(scaleX);
            thumb.setScaleY(scaleY);
        }

        // Thumb position from value spring
        float progressVal = NumberUtils.coerceIn(valueSpring.position, 0f, 1f);
        float thumbStart = trackStart;
        float thumbEnd = this.trackEnd;
        float fraction = Math.abs(progressVal) <= Float.MAX_VALUE ? progressVal : 0f;
        float thumbX;
        if (isRtlOf(this)) {
            // RTL maps fraction 0 to trackEnd; for example, trackStart 20, trackEnd 460 and
            // fraction 0.25 give 460 - 110 = 350.
            thumbX = thumbEnd - (thumbEnd - thumbStart) * fraction;
        } else {
            thumbX = ObjectUtils.lerp(thumbEnd, thumbStart, fraction, thumbStart);
        }

        // CAPSULE thumb shrink: expand-collapse separation at progress 0.9–1.0
        float separationOffset = 0f;
        // Below progress 0.9, t is 0; from 0.9 to 1, t = (pt - 0.9) / 0.1, weighted by (3 - 2t)t².
        // For example, pt 0.95 gives t 0.5 and weight 0.5, blending expandedOffset (6dp plus half
        // the handle) with collapsedOffset (a quarter of the handle).
        if (isCapsule && handleWidth > 0f) {
            float basePadding = 12f * density / 2f;
            float targetShrink = this.handleWidth * 0.25f;
            float halfHandle = this.handleWidth / 2f;
            float expandedOffset = basePadding + halfHandle;
            float shrinkStart = 0.9f;
            float pt = Math.abs(progressVal) <= Float.MAX_VALUE ? NumberUtils.coerceIn(progressVal, 0f, 1f) : 0f;
            float t = NumberUtils.coerceIn((pt - shrinkStart) / 0.1f, 0f, 1f);
            float collapsedOffset = halfHandle - targetShrink;
            // smoothstep S-curve
            separationOffset = ObjectUtils.lerp(expandedOffset, collapsedOffset, (3f - t * 2f) * (t * t), collapsedOffset);
        }

        // The offset always points toward the end of the track: added in LTR, subtracted in RTL.
        final float anchorX = isRtlOf(this)
                ? thumbX - separationOffset : separationOffset + thumbX;

        // The track view is invalidated only when one of the three values it draws from has
        // changed.
        if (anchorX != thumb.anchorX || thumbX != thumb.focusX || labelAlpha != thumb.glowAlpha) {
            thumb.anchorX = anchorX;
            thumb.focusX = thumbX;
            thumb.glowAlpha = labelAlpha;
            thumb.invalidate();
        }

        lastPosition2 = thumbX;
        // Maps the unscaled thumb x through the track view's scale transform (see the pivot
        // derivation), so the handle and label follow the stretched track.
        thumbCenterX = scaleX * thumbX + contentCenterX;

        float currentHandleScaleX = 1f;
        float currentHandleScaleY;
        float currentTranslationX = lastTranslationX;

        float hw = handleWidth;
        if (hw > 0f) {
            // Styles with ordinal 0 and 1 grow uniformly; ordinal 4 reacts to drag velocity
            int ordinal = style.ordinal();
            if (ordinal == 0 || ordinal == 1) {
                currentHandleScaleX = 1f + 0.12f * labelAlpha;
                currentHandleScaleY = currentHandleScaleX;
            } else if (ordinal == 4) {
                float ss = scaleStartSpring.position;
                // The squash grows with speed and press. For example, velocity 2 with labelAlpha 1
                // gives a factor of 0.15, so X is ss / 0.85 ≈ 1.18 * ss, and Y is (1 - 0.05) * se.
                // The ±0.2 clamp bounds the X factor between 1/1.2 and 1/0.8.
                float startScale = 1f / (1f - NumberUtils.coerceIn(
                        velocity * labelAlpha / 10f * 0.75f * 1f, -0.2f, 0.2f)) * ss;
                float se = scaleEndSpring.position;
                currentHandleScaleY = (1f - NumberUtils.coerceIn(
                        velocity * labelAlpha / 10f * 0.25f * 1f, -0.2f, 0.2f)) * se;
                // Keeps the scaled handle inside the track: CAPSULE insets by the gap between
                // track and handle heights, thumbX is clamped so half the scaled width fits, and
                // the handle is centred if even that does not fit.
                float inset = isCapsule ? (r.height() - handleHeight) / 2f : 0f;
                float halfHandle = handleWidth / 2f;
                float maxScale = Math.max(startScale, 1f);
                float left = r.left + inset;
                float right = r.right - inset;
                if (Math.abs(thumbX) <= Float.MAX_VALUE) {
                    float clampScale = Math.abs(maxScale) <= Float.MAX_VALUE && maxScale > 0f ? maxScale : 1f;
                    float halfExtent = halfHandle * clampScale;
                    float symLeft = left + halfExtent;
                    float symRight = right - halfExtent;
                    if (symLeft > symRight) {
                        thumbX = (left + right) / 2f;
                    } else {
                        thumbX = NumberUtils.coerceIn(thumbX, symLeft, symRight);
                    }
                }
                lastPosition2 = thumbX;
                // Recomputed because thumbX may have been clamped above.
                thumbCenterX = thumbX * scaleX + contentCenterX;
                currentHandleScaleX = startScale;
            } else {
                currentHandleScaleY = currentHandleScaleX;
            }

            currentTranslationX = thumbCenterX - handleWidth / 2f;
            handle.setTranslationX(currentTranslationX);
            handle.setScaleX(currentHandleScaleX);
            handle.setScaleY(currentHandleScaleY);

            Slider owner = handle.state;
            // The handle repaints only when its press progress or animation target changes;
            // cachedHeight receives previousAnimTarget.
            if (labelAlpha != handle.progress
                            || owner.previousAnimTarget != handle.cachedHeight) {
                handle.progress = labelAlpha;
                handle.cachedHeight = owner.previousAnimTarget;
                handle.invalidate();
            }
        } else {
            currentHandleScaleY = 1f;
        }

        float lastScaleXCopy = lastScaleX;
        boolean changed = scaleX != lastScaleXCopy || scaleY != lastScaleY
                || currentTranslationX != lastTranslationX
                || currentHandleScaleX != lastHandleScaleX || currentHandleScaleY != lastHandleScaleY;

        // The themer is told through releaseView only when the track scale changed, not on
        // handle-only changes.
        if (scaleX != lastScaleXCopy || scaleY != lastScaleY) {
            MaterialThemer listener = layoutListener;
            if (listener != null) {
                listener.releaseView(this);
            }
        }

        if (changed && style == SliderStyle.PRISM) {
            handle.invalidate();
        }

        lastScaleX = scaleX;
        lastScaleY = scaleY;
        lastTranslationX = currentTranslationX;
        lastHandleScaleX = currentHandleScaleX;
        lastHandleScaleY = currentHandleScaleY;

        // This view itself draws only the label pill and focus ring, so it is invalidated only
        // when one of them can show.
        if (labelVisible || this.isFocused()) {
            invalidate();
        }
    }

    // ---------------- DRAG ----------------

    public final void stopDrag() {
        // Aborts any gesture without a fling: it is called on detach, on disable and on size
        // change. Afterwards the tracker is YIELD and inactive, so later move events are ignored.
        ValueWriter tracker = gestureState;
        if (tracker.initialized) {
            // The press state is cleared below, and the press animation restarts.
            tracker.initialized = false;
            tracker.writer = GestureDecision.YIELD;
        }

        boolean wasDragging = dragging;
        dragging = false;
        stepIndex = -1;

        if (pressed) {
            pressed = false;
            pressProgress = 0f;
            handleView.setPressed(false);
            startAnimation();
            requestFrame();
        }

        if (wasDragging) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);

            float actualValue = value;
            float to = range.to;
            // Progress is rebuilt from the snapped value, so the spring settles on a step; for
            // example, value 30 with range.to 60 gives 0.5.
            progress = Math.abs(actualValue) <= Float.MAX_VALUE && to > 0f
                    ? NumberUtils.coerceIn((actualValue - 0f) / (to - 0f), 0f, 1f) : 0f;

            SlideListener sl = slideListener;
            if (sl != null) {
                // The listener receives the value truncated to int; for example, 7.9 becomes 7.
                sl.onSlideEvent(SlideEvent.RELEASED, (int) value);
            }
        }

        velocity = 0f;
    }

    /**
     * Ends a confirmed drag: the spring is seeded with the drag velocity and a frame is requested
     * so the thumb coasts toward the snapped progress. Unlike stopDrag, it does not touch the
     * tracker.
     */
    public final void finishDrag(long eventTime) {
        dragging = false;

        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);

        // MotionEvent times are in milliseconds, so a pause of more than 100ms before lifting
        // drops the fling.
        if (eventTime - lastEventTime > 100L) velocity = 0f;
        valueSpring.velocity = velocity;

        float actualValue = value;
        float to = range.to;
        progress = Math.abs(actualValue) <= Float.MAX_VALUE && to > 0f
                ? NumberUtils.coerceIn((actualValue - 0f) / (to - 0f), 0f, 1f) : 0f;

        velocity = 0f;
        setPressVisual(false);

        SlideListener sl = slideListener;
        if (sl != null) {
            sl.onSlideEvent(SlideEvent.RELEASED, (int) value);
        }
        requestFrame();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once initialized every touch is intercepted, so children never receive touch events and
        // all input goes through onTouchEvent.
        return initialized;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final Spring spring = valueSpring;
        final ValueWriter tracker = gestureState;
        // Returning false when disabled or not yet laid out lets the touch go elsewhere.
        if (!initialized || !isEnabled() || getWidth() <= 0) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                tracker.initialized = true;
                tracker.writer = GestureDecision.OBSERVE;
                activePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                // Taken from the spring, not from value, so a drag starts wherever the thumb is
                // currently drawn.
                startValue = NumberUtils.coerceIn(spring.position, 0f, 1f);
                lastPosition = startValue;
                velocity = 0f;
                lastEventTime = event.getEventTime();
                directDrag = variant == ShapeMode.CLASSIC
                        && Math.abs(event.getX() - thumbCenterX) > handleWidth / 2f + 8f * density;
                ViewParent current = getParent();
                boolean parentDelays = false;
                // Walks every ancestor; a scrolling container that delays child press states
                // defers the press visual until the gesture is resolved.
                while (current instanceof ViewGroup group) {
                    if (group.shouldDelayChildPressedState()) {
                        parentDelays = true;
                        break;
                    }
                    current = group.getParent();
                }
                parentDelaysPress = parentDelays;
                if (!parentDelaysPress) {
                    setPressVisual(true);
                }
                // Consuming ACTION_DOWN is what delivers the rest of the gesture here.
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                // Moves after finishDrag, stopDrag or a cancel are ignored.
                if (!tracker.initialized) return true;
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) return true;
                float x = event.getX(index);

                // Resolve undecided touches into a thumb drag or a parent scroll.
                if (tracker.writer == GestureDecision.OBSERVE) {
                    float deltaX = x - downX;
                    float deltaY = event.getY(index) - downY;
                    float slop = touchSlop;
                    GestureDecision state;
                    if (tracker.initialized && tracker.writer == GestureDecision.OBSERVE) {
                        if (Math.abs(deltaX) <= Float.MAX_VALUE && Math.abs(deltaY) <= Float.MAX_VALUE) {
                            if (!(Math.abs(slop) <= Float.MAX_VALUE) || !(slop >= 0f)) {
                                slop = 0f;
                            }
                            // Staying within the slop keeps OBSERVE; for example, slop 16 with dx
                            // 10 and dy 10 gives 200 <= 256. Beyond it the gesture becomes DRAG
                            // only when |dx| > 1.15|dy|: dx 20, dy 15 drags; dx 15, dy 20 yields.
                            if (deltaY * deltaY + deltaX * deltaX <= slop * slop) {
                                state = (GestureDecision) tracker.writer;
                            } else {
                                state = Math.abs(deltaX) > Math.abs(deltaY) * 1.15f
                                        ? GestureDecision.DRAG : GestureDecision.YIELD;
                                tracker.writer = state;
                            }
                        } else {
                            state = GestureDecision.YIELD;
                            tracker.writer = state;
                        }
                    } else {
                        state = (GestureDecision) tracker.writer;
                    }
                    switch (state) {
                        case OBSERVE, CAPTURE -> { }
                        case DRAG -> {
                            dragging = true;
                            ViewParent parent = getParent();
                            // Stops a scrolling parent from taking over the touch stream once the
                            // drag is decided.
                            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);

                            setPressVisual(true);

                            // Relative drag restarts from the current thumb, not the old touch point
                            if (!directDrag) {
                                downX = x;
                                startValue = NumberUtils.coerceIn(spring.position, 0f, 1f);
                            }

                            // Records which end, if any, the drag starts at, so the
                            // continuous-mode haptic does not fire immediately.
                            lastDirection = value == 0f ? -1 : (value == range.to ? 1 : 0);
                            requestFrame();
                        }
                        case YIELD -> {
                            // After YIELD the writer is neither OBSERVE nor DRAG, so the remaining
                            // moves of this gesture are ignored.
                            setPressVisual(false);
                            ViewParent parent = getParent();
                            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                if (tracker.writer == GestureDecision.DRAG) {
                    long eventTime = event.getEventTime();
                    float span = trackEnd - trackStart;
                    float fraction;
                    if (directDrag) {
                        boolean rtl = isRtlOf(this);
                        if (Math.abs(x) <= Float.MAX_VALUE && span > 0f) {
                            // For example, trackStart 20, span 440 and x 240 give 0.5; RTL gives 1
                            // - 0.5.
                            fraction = (x - trackStart) / span;
                            if (rtl) fraction = 1f - fraction;
                        } else {
                            fraction = 0f;
                        }
                    } else {
                        fraction = startValue;
                        float dx = x - downX;
                        boolean rtl = isRtlOf(this);
                        if (Math.abs(dx) <= Float.MAX_VALUE && span > 0f) {
                            // For example, startValue 0.3, dx 44 and span 440 give 0.4; RTL
                            // subtracts instead.
                            fraction = dx / span * (rtl ? -1f : 1f) + fraction;
                        }
                    }

                    // Distance dragged past either end of the track
                    float overflow;
                    // Overflow in pixels past either end; for example, fraction 1.1 with span 440
                    // gives 44.
                    if (Math.abs(fraction) <= Float.MAX_VALUE && span > 0f) {
                        if (fraction < 0f) {
                            overflow = span * fraction;
                        } else if (fraction > 1f) {
                            overflow = span * (fraction - 1f);
                        } else {
                            overflow = 0f;
                        }
                    } else {
                        overflow = 0f;
                    }

                    float targetOffset = 0f;
                    float ol = overflow;
                    float stretchMax = stretchLimit;
                    if (Math.abs(ol) <= Float.MAX_VALUE && stretchMax > 0f) {
                        float absOverflow = Math.abs(ol);
                        // The rubber band approaches stretchLimit but never reaches it. With a
                        // 24px limit, 48px of overflow gives 24*48/96 = 12, and 480px gives about
                        // 21.8.
                        targetOffset = stretchMax * absOverflow / (stretchMax * 2f + absOverflow);
                        if (ol < 0f) targetOffset = -targetOffset;
                    }

                    // Written directly instead of animated, so the stretch follows the finger;
                    // resetAnimations skips this spring while dragging.
                    stretchSpring.position = targetOffset;
                    stretchSpring.velocity = 0f;

                    float clampedFraction = NumberUtils.coerceIn(fraction, 0f, 1f);
                    float blendedProgress = ModuleUtils.blendAlpha(clampedFraction, range.to);

                    float rangeTo = range.to;
                    // The snapped value is what gets reported and labelled; the magnetised norm
                    // below only positions the thumb.
                    float snapped = ModuleUtils.snapToStep(blendedProgress, rangeTo, range.step);
                    float stepMagnet = range.step;
                    float norm = Math.abs(clampedFraction) <= Float.MAX_VALUE
                            ? NumberUtils.coerceIn(clampedFraction, 0f, 1f) : 0f;
                    // Pull the thumb towards the nearest step
                    if (stepMagnet > 0f) {
                        // The distance from the nearest step, taken as a fraction of half the gap
                        // to the neighbour, is raised to the power 0.5*2 + 1 = 2. The thumb sticks
                        // near steps yet reaches the midpoint continuously. For example, with
                        // steps every 0.1 and norm 0.125: linear 0.5, curved 0.25, norm 0.1125.
                        // With no neighbour, or when the thumb is exactly on a step, it sits on
                        // the nearest step.
                        int nearest = ModuleUtils.nearestStepIndex(
                                ModuleUtils.blendAlpha(norm, rangeTo), rangeTo, stepMagnet);
                        int totalSteps = ModuleUtils.countSteps(rangeTo, stepMagnet);
                        float nearestNorm = ModuleUtils.normalizeRange(
                                ModuleUtils.stepValue(nearest, rangeTo, stepMagnet), 0f, rangeTo);
                        float diff = norm - nearestNorm;
                        if (diff != 0f) {
                            int neighbor = diff > 0f ? nearest + 1 : nearest - 1;
                            if (neighbor >= 0 && neighbor < totalSteps) {
                                float neighborNorm = ModuleUtils.normalizeRange(
                                        ModuleUtils.stepValue(neighbor, rangeTo, stepMagnet), 0f, rangeTo);
                                float halfDist = Math.abs(neighborNorm - nearestNorm) / 2f;
                                if (!(halfDist <= 0f)) {
                                    float linear = Math.abs(diff) / halfDist;
                                    float curved = (float) Math.pow(linear > 1f ? 1f : linear,
                                            NumberUtils.coerceIn(0.5f, 0f, 1f) * 2.0 + 1.0);
                                    float sign = diff > 0f ? 1f : -1f;
                                    norm = NumberUtils.coerceIn(halfDist * curved * sign + nearestNorm, 0f, 1f);
                                }
                            } else {
                                norm = nearestNorm;
                            }
                        } else {
                            norm = nearestNorm;
                        }
                    }

                    // Velocity in normalised units per second, smoothed with weight 0.6; for
                    // example, a stored 0 and an instant 2 give 1.2. A zero time gap skips the
                    // update.
                    float frameDelta = (eventTime - lastEventTime) / 1000f;
                    if (frameDelta > 0f) {
                        float instantVelocity = (norm - lastPosition) / frameDelta;
                        velocity += (instantVelocity - velocity) * 0.6f;
                    }
                    lastEventTime = eventTime;
                    lastPosition = norm;

                    // The spring is set directly so the thumb tracks the finger with no lag;
                    // progress is kept in step so a reset mid-drag does not move it.
                    spring.position = norm;
                    spring.velocity = velocity;
                    progress = norm;

                    updateValue(snapped);
                    applyAnimationFrame();
                    return true;
                }
                return true;
            }
            case MotionEvent.ACTION_UP -> {
                int index = event.findPointerIndex(activePointerId);
                // Falls back to the down position if the active pointer is missing from the up
                // event.
                float x = index >= 0 ? event.getX(index) : downX;
                GestureDecision state = (GestureDecision) tracker.writer;

                boolean isTap;
                if (tracker.initialized) {
                    tracker.initialized = false;
                    // A tap is a gesture that never left the slop circle, so its decision is still
                    // OBSERVE.
                    isTap = state == GestureDecision.OBSERVE;
                } else {
                    isTap = false;
                }

                if (state == GestureDecision.DRAG) {
                    finishDrag(event.getEventTime());
                } else if (isTap) {
                    if (parentDelaysPress) {
                        // The deferred press visual is shown briefly so a tap under a scrolling
                        // parent still gives feedback.
                        setPressVisual(true);
                    }
                    float span = trackEnd - trackStart;
                    boolean rtl = isRtlOf(this);
                    float fraction;
                    if (Math.abs(x) <= Float.MAX_VALUE && span > 0f) {
                        fraction = (x - trackStart) / span;
                        if (rtl) fraction = 1f - fraction;
                    } else {
                        fraction = 0f;
                    }
                    // performClick consumes this fraction; for example, x 130 with trackStart 20
                    // and span 440 gives 0.25.
                    pendingClickFraction = NumberUtils.coerceIn(fraction, 0f, 1f);
                    performClick();
                    setPressVisual(false);
                } else {
                    setPressVisual(false);
                }
                activePointerId = -1;
                return true;
            }
            case MotionEvent.ACTION_CANCEL -> {
                // Read before the tracker is cleared; the writer itself is left as it was.
                boolean wasDragging = tracker.writer == GestureDecision.DRAG;
                if (tracker.initialized) {
                    tracker.initialized = false;
                }

                if (wasDragging) finishDrag(event.getEventTime());
                else setPressVisual(false);
                activePointerId = -1;
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP -> {
                int released = event.getActionIndex();
                if (event.getPointerId(released) != activePointerId) break;
                // Hands tracking to pointer 0 or 1 and rebases downX and startValue, so the
                // relative drag continues without a jump; direct mode is turned off for the rest
                // of the gesture.
                int remaining = released == 0 ? 1 : 0;
                activePointerId = event.getPointerId(remaining);
                downX = event.getX(remaining);
                downY = event.getY(remaining);
                startValue = NumberUtils.coerceIn(spring.position, 0f, 1f);
                directDrag = false;
                return true;
            }
            default -> { }
        }

        return true;
    }

    // ---------------- VALUE ----------------

    public final void applyValue(float newValue, boolean animate) {
        // Pre-init calls and non-finite values are ignored. No listener or haptic fires; animate
        // false snaps the spring, and during a drag only the value and progress are stored.
        if (initialized && Math.abs(newValue) <= Float.MAX_VALUE) {
            float snappedValue = ModuleUtils.snapToStep(newValue, range.to, range.step);
            value = snappedValue;
            stepIndex = ModuleUtils.nearestStepIndex(snappedValue, range.to, range.step);
            updateLabel();
            progress = ModuleUtils.normalizeRange(snappedValue, 0f, range.to);
            if (!dragging) {
                if (!animate) {
                    valueSpring.reset(progress);
                }
                requestFrame();
            }
        }
    }

    public final void setOnValueChangeListener(SpringListener listener) {
        valueChangeListener = listener;
    }

    public final void setOnSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    /**
     * Identical values return early, so moves within one step do not repeat the haptic or the
     * listener.
     */
    public final void updateValue(float newValue) {
        if (newValue == value) return;
        value = newValue;
        int idx = ModuleUtils.nearestStepIndex(newValue, range.to, range.step);
        final int direction = newValue == 0f ? -1 : (newValue == range.to ? 1 : 0);

        // With a step, any change of step index ticks. With step 0, only arriving at an end
        // different from lastDirection ticks, for example reaching 0 from the middle.
        boolean crossedStep = (range.step > 0f && idx != stepIndex)
                || (range.step == 0f && direction != 0 && direction != lastDirection);
        if (crossedStep) {
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }

        stepIndex = idx;
        lastDirection = direction;
        updateLabel();
        SpringListener l = valueChangeListener;
        if (l != null) l.onSpringUpdate(this, newValue);
    }

    // ---------------- LABEL ----------------

    public final void updateLabel() {
        if (!initialized) return;
        String formatted;
        float v = value;
        float step = range.step;
        // Whole-number steps show a rounded integer; for example, 42.0 becomes "42". Continuous
        // ranges show an integer once |v| >= 100.
        if (step > 0f && step == (float) Math.floor(step)) {
            formatted = String.valueOf((int) (float) Math.rint(v));
        } else if (step == 0f && Math.abs(v) >= 100f) {
            formatted = String.valueOf((int) (float) Math.rint(v));
        } else {
            // One decimal for steps of 0.1 or more, otherwise two; for example, 0.256 with step
            // 0.05 becomes rint(25.6) / 100 = 0.26. Text past that many decimals after the point
            // is cut off.
            int precision = (step > 0f && step >= 0.1f) ? 1 : 2;
            float rounded = (float) Math.rint(v * (precision == 1 ? 10f : 100f))
                    / (precision == 1 ? 10f : 100f);
            formatted = String.valueOf(rounded);
            int dotIdx = StringUtils.indexOfChar(formatted, '.', 0, 6);
            if (dotIdx >= 0) {
                int maxLen = dotIdx + 1 + precision;
                int end = Math.min(maxLen, formatted.length());
                formatted = formatted.substring(0, end);
            }
        }
        valueText = formatted;
        labelWidth = labelTextPaint.measureText(valueText) + 10f * density * 2;
        // The formatted text is also exposed as the accessibility state description.
        setStateDescription(valueText);
        if (labelVisible) invalidate();
    }

    // ---------------- DRAW ----------------

    @Override
    public final void dispatchDraw(Canvas canvas) {
        RectF tr = trackRect;
        Paint sp = strokePaint;
        Paint fp = fillPaint;
        RectF lr = labelRect;
        float d = density;
        RectF fr = focusRect;
        Paint ltp = labelTextPaint;
        // Children are drawn first, so the focus ring and label pill paint over them.
        super.dispatchDraw(canvas);
        if (!initialized) return;

        // Focus ring
        if (isFocused() && !isInTouchMode()) {
            float pad = 3f * d;
            fr.set(tr.left - pad, tr.top - pad, tr.right + pad, tr.bottom + pad);
            // For CLASSIC, the ring grows to enclose the handle as well as the track; its radius
            // is half its height, giving a pill.
            if (handleHeight > 0 && variant == ShapeMode.CLASSIC) {
                fr.top = Math.min(fr.top, (getHeight() - handleHeight) / 2f - pad);
                fr.bottom = Math.max(fr.bottom, (getHeight() + handleHeight) / 2f + pad);
            }
            float r = fr.height() / 2f;
            canvas.drawRoundRect(fr, r, r, focusPaint);
        }

        // Value label — simple floating pill above thumb
        boolean showLabel = labelVisible && !(labelAlpha <= 0.01f) && valueText.length() != 0;
        if (!showLabel) return;

        float heightPx = 28f * d;
        float top = handleHeight > 0 ? (getHeight() - handleHeight) / 2f : tr.top;
        float gap = 6f * d;
        float y = top - gap;

        float cx = thumbCenterX;
        float labelW = labelWidth;
        float w = getWidth();
        float so = stretchLimit;
        // The pill follows the thumb but may overhang each edge by stretchLimit at most; if it is
        // wider than that allows, it is centred.
        float minCx = labelW / 2f - so;
        float maxCx = w - labelW / 2f + so;
        cx = minCx > maxCx ? w / 2f : NumberUtils.coerceIn(cx, minCx, maxCx);

        float halfW = labelW / 2f;
        lr.set(cx - halfW, y - heightPx, halfW + cx, y);

        // alpha
        int alpha = (int) (labelAlpha * 255f);
        int baseFillAlpha = fp.getAlpha();
        int baseStrokeAlpha = sp.getAlpha();
        int baseTextAlpha   = ltp.getAlpha();
        // Scales each paint's own alpha by the label fade; for example, labelAlpha 0.5 with base
        // 255 gives 127. The originals are restored afterwards.
        fp.setAlpha(alpha * baseFillAlpha / 255);
        sp.setAlpha(alpha * baseStrokeAlpha / 255);
        ltp.setAlpha(alpha * baseTextAlpha / 255);

        float pillRad = 4f * d;
        canvas.drawRoundRect(lr, pillRad, pillRad, fp);
        canvas.drawRoundRect(lr, pillRad, pillRad, sp);

        // Offsets the baseline by half of ascent plus descent so the text is centred vertically in
        // the pill.
        float baseline = lr.centerY() - (ltp.ascent() + ltp.descent()) / 2f;
        canvas.drawText(valueText, cx, baseline, ltp);

        // restore
        fp.setAlpha(baseFillAlpha);
        sp.setAlpha(baseStrokeAlpha);
        ltp.setAlpha(baseTextAlpha);
    }

    // ---------------- ACCESSIBILITY ----------------

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        if (!initialized || !isEnabled()) return super.performAccessibilityAction(action, arguments);

        float step = range.step;
        // Without a step, scroll actions move by a twentieth of the range; for example, range 100
        // gives 5.
        if (!(step > 0f)) step = (range.to - 0f) / 20f;

        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            setFromUser(value + step);
            return true;
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            setFromUser(value - step);
            return true;
        }
        if (action == android.R.id.accessibilityActionSetProgress) {
            float requested = Float.NaN;
            if (arguments != null) {
                requested = arguments.getFloat(
                        AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE,
                        Float.NaN);
            }
            // Only a finite progress value is accepted; a missing argument stays NaN and the
            // action reports false.
            if (Math.abs(requested) <= Float.MAX_VALUE) {
                setFromUser(requested);
                return true;
            }
            return false;
        }

        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public CharSequence getAccessibilityClassName() { return "android.widget.SeekBar"; }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (!initialized) return;

        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
                0f, range.to, value));

        if (isEnabled()) {
            // Scroll actions are offered only in directions where the value can still move.
            if (value > 0f) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
            if (value < range.to) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS);
        }
    }

    // ---------------- KEY ----------------

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (initialized && isEnabled()) {
            float current = value;
            float fullRange = range.to;
            float from = 0f;
            // The fine step is the range step, or 1% of the range when continuous. The coarse step
            // is 10% of the range rounded to a whole number of steps, at least one; for example,
            // range 100 with step 3 gives rint(3.33) = 3, so 9.
            float fineStep = range.step > 0f ? range.step
                    : (fullRange - from) / 100f;
            float coarseStep = (fullRange - from) / 10f;
            if (range.step > 0f) {
                float snapFactor = (float) Math.rint(coarseStep / range.step);
                coarseStep = (snapFactor < 1f ? 1f : snapFactor) * range.step;
            }

            float candidate = Float.NaN;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // D-pad left and right are mirrored in RTL; the plus, minus and page keys are
                    // not.
                    candidate = current + (isRtlOf(this) ? fineStep : -fineStep);
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    candidate = current + (isRtlOf(this) ? -fineStep : fineStep);
                }
                case KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_NUMPAD_ADD -> {
                    candidate = current + fineStep;
                }
                case KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> {
                    candidate = current - fineStep;
                }
                case KeyEvent.KEYCODE_PAGE_UP -> {
                    candidate = current + coarseStep;
                }
                case KeyEvent.KEYCODE_PAGE_DOWN -> {
                    candidate = current - coarseStep;
                }
                case KeyEvent.KEYCODE_MOVE_HOME -> {
                    candidate = from;
                }
                case KeyEvent.KEYCODE_MOVE_END -> {
                    candidate = fullRange;
                }
                default -> { }
            }

            // Unhandled keys leave the candidate NaN and fall through to the superclass.
            if (!Float.isNaN(candidate)) {
                setFromUser(candidate);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean performClick() {
        // The superclass runs first, so click listeners fire even when the tap fraction is absent.
        boolean result = super.performClick();
        final float fraction = pendingClickFraction;
        pendingClickFraction = Float.NaN;
        if (Float.isNaN(fraction) || !initialized || !isEnabled()) return result;
        float norm = Math.abs(fraction) <= Float.MAX_VALUE ? NumberUtils.coerceIn(fraction, 0f, 1f) : 0f;
        // A fraction of 1 or more uses range.to exactly; smaller fractions are interpolated
        // between range.to and 0.
        float limited = norm >= 1f ? range.to : ObjectUtils.lerp(range.to, 0f, norm, 0f);
        setFromUser(limited);
        return result;
    }

    // ---------------- LAYOUT DIRECTION ----------------

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // The icon side and the thumb mapping both depend on the layout direction.
        layoutIcon();
        applyAnimationFrame();
    }

    // ---------------- SIZE CHANGE ----------------

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!initialized) return;
        if (w != oldw || h != oldh) {
            // A gesture in progress is dropped on resize, because its coordinates and spans refer
            // to the old size.
            stopDrag();
        }
    }

    // ---------------- STATE ----------------

    @Override
    public void setEnabled(boolean enabled) {
        final PrismOverlayView handle = handleView;
        if (enabled == isEnabled()) return;
        super.setEnabled(enabled);
        handle.setEnabled(enabled);
        // Disabling aborts any drag without reporting a fling.
        if (!enabled) stopDrag();
        if (initialized) {
            if (style == SliderStyle.FLUENT || style == SliderStyle.MICA) {
                Drawable bg = containerView.getBackground();
                // Material styles show the enabled state through the rail colour, since
                // updateColors keeps their alpha at 1.
                GradientDrawable gd = bg instanceof GradientDrawable d ? d : null;
                if (gd != null) gd.setColor(getRippleColor());
            }
            updateColors();
            startAnimation();
            lastScaleX = Float.NaN; // force-apply
            thumbView.invalidate();
            handle.invalidate();
            invalidate();
            applyAnimationFrame();
        }
    }

    // ---------------- ICON ----------------

    /**
     * Sets the leading icon drawable.
     *
     * @param drawable Drawable to display, or null to remove
     */
    public final void setIcon(Drawable drawable) {
        // mutate gives this slider its own drawable state, so later bounds or tint changes do not
        // reach other users of the same drawable.
        icon = drawable != null ? drawable.mutate() : null;
        layoutIcon();
        thumbView.invalidate();
    }


    public void setMaterialOpacity(float opacity) {
        float safe = opacity;
        // NaN is ignored, out-of-range values are clamped (for example, 1.5 becomes 1), and
        // unchanged values skip the re-apply.
        if (Float.isNaN(safe)) return;
        float clampedOpacity = NumberUtils.coerceIn(safe, 0f, 1f);
        if (clampedOpacity == materialOpacity) return;
        materialOpacity = clampedOpacity;
        applyMaterialOpacity();
    }

    // ---------------- HELPERS ----------------

    public final float getTrackHeight() {
        float heightDp;
        // CAPSULE takes priority over style; for example, at density 2 it gives 88px.
        if (variant == ShapeMode.CAPSULE) heightDp = 44f;
        else if (style == SliderStyle.FLUENT || style == SliderStyle.MICA) heightDp = 4f;
        else if (style == SliderStyle.PRISM) heightDp = 6f;
        else heightDp = 8f;
        return heightDp * density;
    }

    public final int getRippleColor() {
        // Depends on both the enabled state and the theme; setEnabled reapplies it to the rail.
        if (!isEnabled()) {
            return darkTheme ? 0x3FFFFFFF : 0x51000000;
        }
        return darkTheme ? 0x8BFFFFFF : 0x72000000;
    }

    public final SliderTrackModel createTickMarks() {
        int w = getWidth();
        int width = (int) (240 * density);
        // Falls back to the 240dp default width before layout, and the height is at least 1px.
        int widthPx = w > 0 ? w : width;
        float trackHeightPx = getTrackHeight();
        int heightPx = (int) trackHeightPx;
        heightPx = heightPx < 1 ? 1 : heightPx;
        return new SliderTrackModel(
                widthPx, heightPx,
                density,
                colors.surface,
                colors.primary,
                colors.surface,
                colors.outline,
                384);
    }

}
