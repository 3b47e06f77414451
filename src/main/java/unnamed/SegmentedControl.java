/*
 * A horizontal segmented selector: it lays out count equal segments in a row plus a thumb view,
 * and slides the thumb by translation to a fractional position. onTouchEvent turns each gesture
 * into one of three things: a tap on a segment, a scrub that drags position across segments, or an
 * elastic tug of the whole control. Every change goes through applyState, which writes
 * translations, scales and tints to the child views and feeds a motion sample to the overlay.
 * Press, settle and wave ValueAnimators drive spring values between events, and token counters tie
 * each animator's listeners to the run they were made for. When setPrismSelection supplies
 * options, dispatchDraw renders the segments into an alpha mask and redraws them magnified and
 * refracted inside the thumb outline, using a RuntimeShader or a plain bitmap fallback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class SegmentedControl extends FrameLayout {
    /**
     * Segment index picked by a scrub release while restPosition has not yet reached it; null
     * means nothing is pending. setSlidePosition, setSelectedPage, resetDrag and reset clear it.
     */
    public Integer pendingIndex;
    public boolean dragging;
    public boolean multiTouch;
    public boolean dragCommitted;
    public int activePointerId;
    public float downRawX;
    public float downRawY;
    public float downLocalX;
    public float downLocalY;
    /**
     * Value of position at ACTION_DOWN; scrubbing adds the horizontal finger travel, in slot
     * widths, to this base.
     */
    public float startPosition;
    /**
     * Translation the control already had at ACTION_DOWN; the drag offset is built on top of it,
     * and applyState subtracts it again when locating the touch for the overlay.
     */
    public float startTranslationX;
    public float startTranslationY;
    public long lastEventTime;
    /**
     * Current press amount, animated toward pressTarget; readers clamp it to 0..1 before scaling
     * the thumb or setting prism pressure.
     */
    public float pressProgress;
    public float pressVelocity;
    /**
     * Drag offset of the whole control in pixels; applyState limits its length to maxSpeed before
     * writing it as the view's translation.
     */
    public float offsetX;
    public float offsetY;
    public float offsetVelocityX;
    public float offsetVelocityY;
    public float targetX;
    public float targetY;
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    /**
     * Incremented whenever the press animation restarts or is reset; animatePress gives its
     * listeners the value current at creation, so listeners of a replaced animator hold an older
     * number.
     */
    public long pressToken;
    public ColorScheme style;
    /**
     * Incremented by cancelReleaseAnimation before every settle; settleAt gives the new animator's
     * listeners the value current at creation.
     */
    public long releaseToken;
    public ModeInvoker selectionCallback;
    /**
     * True while a settle animation runs; updatePrism then turns position changes into prism
     * spring velocity, as it does during a scrub.
     */
    public boolean releasing;
    public DialogOptions dragCallback;
    public boolean disabled;
    public SwitchingSupplier settleCallback;
    public float materialAlpha;
    public int count;
    public float density;
    public float padding;
    /**
     * Read as the upper bound on the drag offset length in pixels, both by applyState and by
     * onTouchEvent's rubber-band.
     */
    public float maxSpeed;
    public float touchSlop;
    /**
     * Indexed by tint level: applyState uses levels 0..32 without a prism and level 0 with one,
     * and setPrismSelection reads the last entry's default color, so the array needs at least 33
     * entries.
     */
    public ColorStateList[] tintColors;
    /**
     * Tint level last applied to each segment, used to skip redundant tint calls;
     * setPrismSelection fills it with -1 so the next applyState reapplies every icon and label
     * tint.
     */
    public int[] segmentTints;
    public int lastTintKey;
    public ArrayList icons;
    public ArrayList labels;
    public ArrayList segments;
    public View thumb;
    public PrismState prism;
    public ValueAnimator waveAnimator;
    public float pressTarget;
    /**
     * Last alpha written to the thumb background, cached so updatePrism only calls setAlpha when
     * the value changes.
     */
    public int backgroundAlpha;
    public FocusOutlineView overlay;
    public SettingsHolder dragState;
    public int selectedIndex;
    /**
     * Position the control returns to when no gesture holds it, set by setSlidePosition and
     * clamped to 0..count-1.
     */
    public float restPosition;
    /**
     * Fractional segment position currently shown; applyState turns it into a thumb offset via
     * clampIndex times the slot width.
     */
    public float position;

    /**
     * Moves focus to the neighbouring segment for a horizontal D-pad key and returns whether
     * requestFocus accepted it. Other keys, non-down actions and moves past either end return
     * false.
     */
    public static final boolean moveFocusByKey(SegmentedControl control, int index, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only ACTION_DOWN moves focus, so the matching key-up does not step a second time.
        if (event.getAction() == 0) {
            int offset;
            switch (keyCode) {
                // Key codes 21 and 22 are DPAD_LEFT and DPAD_RIGHT; under RTL layout, left steps
                // to the next index because segment 0 sits on the right.
                case 21 -> offset = control.getRtl() ? 1 : -1;
                case 22 -> offset = control.getRtl() ? -1 : 1;

                default -> offset = 0;
            }

            if (offset != 0) {
                int count = control.count;
                int newIndex = index + offset;
                // From index 0 with DPAD_LEFT in LTR, newIndex is -1, so nothing receives focus
                // and the method returns false.
                if (newIndex >= 0 && newIndex < count) {
                    result = ((SelectableButtonLayout) control.segments.get(newIndex)).requestFocus();
                }
            }
        }

        return result;
    }

    /**
     * Width between the left and right padding, floored at zero so a control narrower than twice
     * the padding yields no negative slot widths.
     */
    private final float getContentWidth() {
        float width = (float) this.getWidth() - this.padding * 2.0F;
        return width < 0.0F ? 0.0F : width;
    }

    private final boolean getRtl() {
        return this.getLayoutDirection() == 1;
    }

    private final float getSlotWidth() {
        // Width of one segment slot; with a content width of 900 and count 3 each slot is 300
        // pixels wide.
        return this.getContentWidth() / this.count;
    }

    // Frame callback of the selection animator: keeps the prism moving until its spring settles.
    public static final void onSelectionFrame(SegmentedControl control, ValueAnimator animator) {
        // With no prism there is nothing to animate, so the repeating wave animator is stopped.
        PrismState prism = control.prism;
        if (prism == null) {
            control.cancelSelectionAnimation();
            return;
        }
        ValueAnimator press = control.pressAnimator;
        // Does nothing while the press or release animator is running; only between those runs
        // does this callback refresh the prism from the current position.
        if (press == null || !press.isRunning()) {
            ValueAnimator release = control.releaseAnimator;
            if (release == null || !release.isRunning()) {
                control.updatePrism(prism,
                        SerialDescriptorUtilsKt.clampIndex(control.position, control.count, control.getRtl())
                                * control.getSlotWidth());
                // Both the scale springs and the position velocity have come to rest, so further
                // frames would not change anything.
                if (prism.settled && prism.springVelocity == 0.0F) {
                    control.cancelSelectionAnimation();
                }
            }
        }
    }

    /**
     * Springs pressProgress toward target, 0 for released and 1 for pressed, and runs onEnd when
     * done. When the view is detached or animations are off, the target is applied at once and
     * onEnd runs synchronously.
     */
    public final void animatePress(float target, Function0 onEnd) {
        this.pressTarget = target;
        PrismState prism = this.prism;
        if (prism != null) {
            prism.options.getClass();
            // Prism pressure is set from the requested target, not the animated progress, mapping
            // 0..1 to 1.0..1.3928572; a full press gives 1.3928572.
            prism.setPressure(NumberUtils.coerceIn(target, 0.0F, 1.0F) * 0.3928572F + 1.0F, false);
        }

        // Bumping the token before cancelling means the cancelled animator's end listener holds a
        // token that no longer matches pressToken.
        ++this.pressToken;
        ValueAnimator previous = this.pressAnimator;
        if (previous != null) {
            previous.cancel();
        }

        this.pressAnimator = null;
        // When disabled, the running press animation is stopped but pressProgress keeps whatever
        // value it had reached.
        if (this.disabled) {
            return;
        }

        if (this.isAttachedToWindow() && ValueAnimator.areAnimatorsEnabled()) {
            long token = this.pressToken;
            // The spring starts from the current progress and velocity, so a press reversed
            // mid-animation continues smoothly instead of jumping.
            SpringMotion springMotion = new SpringMotion(this.pressProgress, target, this.pressVelocity, 24);
            // The animator only supplies frames: it runs linearly from 0 to 0.46 over 460 ms, and
            // the update listener evaluates the spring it was given.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 0.46F);
            animator.setDuration(460L);
            animator.setInterpolator(new LinearInterpolator());
            PressUpdateListener listener = new PressUpdateListener((byte) 0);
            listener.token = token;
            listener.view = this;
            listener.spring = springMotion;
            // The fence orders the listener's field writes before the listener is handed to the
            // animator.
            VarHandle.storeStoreFence();
            animator.addUpdateListener(listener);
            animator.addListener(new PressEndListener(token, this, target, onEnd));
            this.pressAnimator = animator;
            animator.start();
        } else {
            // Snaps straight to the target and zeroes velocity, then applies with notify so the
            // settle callback still sees the change.
            this.pressProgress = target;
            this.pressVelocity = 0.0F;
            this.applyState(true);
            if (onEnd != null) {
                onEnd.invoke();
            }
        }
    }

    /**
     * Moves the prism outline and the thumb for a thumb offset of thumbLeft. It advances the scale
     * springs, tracks position velocity, rebuilds bounds and clipPath, and syncs the thumb's
     * translation, scale and background alpha. Returns true only if a thumb view property changed;
     * outline changes alone just invalidate.
     */
    public final boolean updatePrism(PrismState state, float thumbLeft) {
        RectF bounds = state.bounds;
        float prevLeft = bounds.left;
        float prevTop = bounds.top;
        float prevRight = bounds.right;
        float prevBottom = bounds.bottom;
        float prevPressure = state.pressure;
        View thumb = this.thumb;
        float left = (float) thumb.getLeft() + thumbLeft;
        float top = (float) thumb.getTop();
        float width = (float) thumb.getWidth();
        float height = (float) thumb.getHeight();
        float logicalPosition = this.position;
        float pressProgress = this.pressProgress;
        int countOfSlots = this.count;
        boolean changed = false;
        // Position motion only counts as prism velocity during a scrub drag or a settle animation;
        // an elastic drag leaves the target velocity at zero.
        boolean selectSegment = (this.dragging && this.dragState.config == ConfigData.SCRUB) || this.releasing;
        // Detached or with animators disabled, the springs are not stepped; scales jump to their
        // target and the state is marked settled.
        boolean instant = !this.isAttachedToWindow() || !ValueAnimator.areAnimatorsEnabled();
        Path path = state.clipPath;
        long now = AnimationUtils.currentAnimationTimeMillis();
        if (instant) {
            state.scaleY = state.scaleX = state.scaleTarget;
            state.velocityX = 0.0F;
            state.velocityY = 0.0F;
            state.settled = true;
        } else {
            state.advance(now);
        }

        if (instant) {
            state.springVelocity = 0.0F;
            state.lastValue = logicalPosition;
            state.lastTime = now;
        } else if (!Float.isNaN(state.lastValue)) {
            long lastTime = state.lastTime;
            if (lastTime != 0L) {
                // Two calls in the same millisecond are skipped so the velocity never divides by a
                // zero interval.
                if (now > lastTime) {
                    float durationSec = (now - lastTime) / 1000.0F;
                    float raw;
                    float target;
                    // The raw speed in positions per second is divided by count-1; with 5
                    // segments, moving 2 positions per second gives 0.5.
                    if (selectSegment && Math.abs(raw = (logicalPosition - state.lastValue) / durationSec) <= Float.MAX_VALUE) {
                        int denom = countOfSlots - 1;
                        target = raw / (denom < 1 ? 1 : denom);
                    } else {
                        target = 0.0F;
                    }

                    float velocity = state.springVelocity;
                    // Exponential smoothing toward the target with weight 1 - exp(-dt/0.06); for a
                    // 16 ms frame the weight is about 0.234.
                    if (!(durationSec <= 0.0F) && Math.abs(durationSec) <= Float.MAX_VALUE) {
                        velocity = ObjectUtils.lerp(target, velocity, 1.0F - (float) Math.exp(-durationSec / 0.06F), velocity);
                    }
                    state.springVelocity = velocity;
                    // Tiny velocities are forced to exactly zero, because onSelectionFrame and
                    // applyState test for zero before stopping the wave animator.
                    if (Math.abs(velocity) < 0.001F) {
                        state.springVelocity = 0.0F;
                    }

                    state.lastValue = logicalPosition;
                    state.lastTime = now;
                }
            } else {
                state.lastValue = logicalPosition;
                state.lastTime = now;
            }
        } else {
            state.lastValue = logicalPosition;
            state.lastTime = now;
        }

        // The springs are snapped and marked settled once both scales are within 0.001 of the
        // target and both velocities are below 0.001.
        if (!state.settled) {
            float scaleX = state.scaleX;
            float scaleY = state.scaleY;
            float scaleTarget = state.scaleTarget;
            float velocityX = state.velocityX;
            float velocityY = state.velocityY;
            if (Math.abs(scaleX - scaleTarget) < 0.001F && Math.abs(scaleY - scaleTarget) < 0.001F && Math.abs(0.0F) < 0.01F
                    && Math.abs(velocityX) < 0.001F && Math.abs(velocityY) < 0.001F) {
                state.scaleY = state.scaleX = state.scaleTarget;
                state.velocityX = 0.0F;
                state.velocityY = 0.0F;
                state.settled = true;
            }
        }

        state.pressure = NumberUtils.coerceIn(pressProgress, 0.0F, 1.0F);
        float centerX = width / 2.0F + left;
        float centerY = height / 2.0F + top;
        // For a 200×80 thumb at scale 1.1, the half sizes are 110 and 44, and the corner radius
        // becomes 44, a full pill shape.
        float targetHalfWidth = state.currentScaleX() * width / 2.0F;
        float targetHalfHeight = state.currentScaleY() * height / 2.0F;
        bounds.set(centerX - targetHalfWidth, centerY - targetHalfHeight, centerX + targetHalfWidth, centerY + targetHalfHeight);
        state.cornerRadius = Math.min(targetHalfWidth, targetHalfHeight);
        // The path is rewound and rebuilt every call so that dispatchDraw and drawChild clip
        // against the current outline.
        path.rewind();
        float cornerRadius = state.cornerRadius;
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Redraws only when the outline or pressure actually moved, so a settled prism does not
        // keep invalidating.
        if (bounds.left != prevLeft || bounds.top != prevTop || bounds.right != prevRight || bounds.bottom != prevBottom
                || state.pressure != prevPressure) {
            this.invalidate();
        }

        if (thumb.getTranslationX() != thumbLeft) {
            thumb.setTranslationX(thumbLeft);
            changed = true;
        }

        if (thumb.getScaleX() != state.currentScaleX()) {
            thumb.setScaleX(state.currentScaleX());
            changed = true;
        }

        if (thumb.getScaleY() != state.currentScaleY()) {
            thumb.setScaleY(state.currentScaleY());
            changed = true;
        }

        // Background alpha falls as pressure rises: 255 at pressure 0 and 0 at pressure 1.
        int alphaValue = GlassUtils.safeFloatToInt((1.0F - state.pressure) * 255.0F);
        if (alphaValue != this.backgroundAlpha) {
            this.backgroundAlpha = alphaValue;
            Drawable background = thumb.getBackground();
            if (background != null) {
                background.setAlpha(alphaValue);
            }
        }

        return changed;
    }

    /**
     * Central state push, called after every touch, animation frame, layout and setter. It writes
     * the clamped drag offset as this view's translation, places and scales the thumb directly or
     * through updatePrism, updates segment tints, feeds the overlay a motion sample, and starts or
     * stops the wave animator. The settle callback runs when notify is true and a view property
     * changed.
     */
    public final void applyState(boolean notify) {
        ColorStateList[] tintColors = this.tintColors;
        ArrayList iconViews = this.icons;
        int[] segmentTints = this.segmentTints;
        int countOfSlots = this.count;
        View selectedView = this.thumb;
        if (this.disabled) {
            return;
        }

        float x = this.offsetX;
        float y = this.offsetY;
        float max = this.maxSpeed;
        float scale;
        // The offset vector is scaled down to at most max in length; an offset of (6, 8) with max
        // 5 has length 10, so scale is 0.5 and the translation becomes (3, 4). Non-finite input or
        // max ≤ 0 gives scale 0 and zero translation.
        if (Math.abs(x) <= Float.MAX_VALUE && Math.abs(y) <= Float.MAX_VALUE && !(max <= 0.0F)) {
            float length = (float) Math.sqrt(y * y + x * x);
            scale = length > max ? max / length : 1.0F;
        } else {
            scale = 0.0F;
        }

        float dx = this.offsetX * scale;
        float dy = this.offsetY * scale;
        boolean changed;
        if (this.getTranslationX() == dx) {
            changed = false;
        } else {
            this.setTranslationX(dx);
            changed = true;
        }

        if (this.getTranslationY() != dy) {
            this.setTranslationY(dy);
            changed = true;
        }

        // Thumb offset in pixels: clampIndex of the fractional position times the slot width.
        float logicalPosition = SerialDescriptorUtilsKt.clampIndex(this.position, countOfSlots, this.getRtl()) * this.getSlotWidth();
        PrismState prism = this.prism;
        if (prism == null) {
            // Without a prism, the thumb grows by up to 5.5% horizontally and 7% vertically with
            // the press.
            float pressScaleX = NumberUtils.coerceIn(this.pressProgress, 0.0F, 1.0F) * 0.055F + 1.0F;
            float pressScaleY = NumberUtils.coerceIn(this.pressProgress, 0.0F, 1.0F) * 0.07F + 1.0F;

            if (selectedView.getTranslationX() != logicalPosition) {
                selectedView.setTranslationX(logicalPosition);
                changed = true;
            }

            if (selectedView.getScaleX() != pressScaleX) {
                selectedView.setScaleX(pressScaleX);
                changed = true;
            }

            if (selectedView.getScaleY() != pressScaleY) {
                selectedView.setScaleY(pressScaleY);
                changed = true;
            }
        } else if (this.updatePrism(prism, logicalPosition)) {
            changed = true;
        }

        // Without a prism, each segment's tint level falls off linearly with distance from
        // position; at position 1.25, segment 1 gets 0.75 × 32, level 24. With a prism every
        // segment uses level 0, because the refracted copy shows the selection.
        for (int i = 0; i < countOfSlots; ++i) {
            int selectedTint;
            if (prism != null) {
                selectedTint = 0;
            } else {
                selectedTint = GlassUtils.safeFloatToInt(
                        NumberUtils.coerceIn(1.0F - Math.abs(this.position - (float) i), 0.0F, 1.0F) * 32.0F);
            }

            // The index bound guards against icons holding fewer entries than count.
            if (segmentTints[i] != selectedTint && i < iconViews.size()) {
                segmentTints[i] = selectedTint;
                ((ImageView) iconViews.get(i)).setImageTintList(tintColors[selectedTint]);
                ((TextView) this.labels.get(i)).setTextColor(tintColors[selectedTint]);
            }
        }

        // The overlay receives the press amount, offset, offset velocity, touch point and screen
        // edge distance once per applyState call.
        FocusOutlineView overlayView = this.overlay;
        float pressProgress = this.pressProgress;
        float offsetX = this.offsetX;
        float offsetY = this.offsetY;
        float touchX = this.targetX;
        float touchY = this.targetY;
        int width = this.getWidth();
        int height = this.getHeight();
        float dragDx = dx - this.startTranslationX;
        float dragDy = dy - this.startTranslationY;
        MotionSample sample = overlayView.tracker;
        int[] location = overlayView.location;
        long nanoTime = System.nanoTime();
        long lastTimeNanos = overlayView.lastTimeNanos;
        float dt;
        // With no previous sample (after reset), dt defaults to 1/120 s; later calls measure real
        // elapsed time, with negative gaps clamped to zero.
        if (lastTimeNanos == 0L) {
            dt = 0.008333334F;
        } else {
            long elapsed = nanoTime - lastTimeNanos;
            dt = (elapsed < 0L ? 0L : elapsed) / 1.0E9F;
        }

        overlayView.lastTimeNanos = nanoTime;
        // Velocities divide by at least 1 ms, so two calls in the same instant cannot produce
        // infinite speed; the unclamped dt is still passed to the glow update.
        float safeDt = 0.001F;
        if (!(dt < 0.001F)) {
            safeDt = dt;
        }

        sample.press = pressProgress;
        sample.offsetX = offsetX;
        sample.offsetY = offsetY;
        sample.velocityX = (offsetX - overlayView.lastX) / safeDt;
        sample.velocityY = (offsetY - overlayView.lastY) / safeDt;
        overlayView.lastX = offsetX;
        overlayView.lastY = offsetY;
        // Removes the drag translation gained since ACTION_DOWN, so the touch point is expressed
        // in the control's coordinates as they were at the start of the gesture.
        float relativeX = touchX - dragDx;
        float relativeY = touchY - dragDy;
        sample.relativeX = relativeX;
        sample.relativeY = relativeY;
        float sampleWidth = sample.width = width;
        float sampleHeight = height;
        sample.height = sampleHeight;
        sample.halfHeight = sampleHeight / 2.0F;
        // The overlay's on-screen rectangle and the display size give the edge distance stored in
        // the sample.
        overlayView.getLocationOnScreen(location);
        DisplayMetrics metrics = overlayView.getResources().getDisplayMetrics();
        int screenLeft = location[0];
        int screenTop = location[1];
        int screenRight = overlayView.getWidth() + screenLeft;
        int screenBottom = overlayView.getHeight() + location[1];
        sample.edgeDistance = GlassUtils.edgeDistance(screenLeft, screenTop, screenRight, screenBottom,
                metrics.widthPixels, metrics.heightPixels, relativeX, relativeY, sampleWidth, sampleHeight);
        overlayView.state.update(overlayView.tracker, dt, overlayView.spread, 72, overlayView.decay);
        overlayView.invalidate();

        // In prism mode, a repeating animator keeps frames coming while the prism is still moving,
        // and applyState stops it once everything has settled.
        if (prism != null) {
            if (prism.settled && prism.springVelocity == 0.0F) {
                this.cancelSelectionAnimation();
            } else if (this.waveAnimator == null && !this.disabled && this.isAttachedToWindow() && ValueAnimator.areAnimatorsEnabled()) {
                // Repeats forever at 460 ms per cycle; only cancelSelectionAnimation or this
                // settled check stops it.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(460L);
                animator.setRepeatCount(-1);
                animator.setInterpolator(new LinearInterpolator());
                AnimatorDispatcher dispatcher = new AnimatorDispatcher((byte) 0);
                dispatcher.target = this;
                VarHandle.storeStoreFence();
                animator.addUpdateListener(dispatcher);
                animator.addListener(new AnimatorClearListener(this));
                this.waveAnimator = animator;
                animator.start();
            }
        }

        // The settle callback only runs when a view property really changed and the caller asked
        // for notification; setters that re-apply silently pass false.
        if (changed && notify) {
            this.settleCallback.invoke();
        }
    }

    /**
     * Abandons the current gesture: drag flags and pointer are cleared, the parent may intercept
     * again, and the press and offset springs head back to rest at restPosition.
     */
    public final void resetDrag() {
        this.dragState.active = false;
        this.dragging = false;
        this.activePointerId = -1;
        this.pendingIndex = null;
        this.offsetVelocityX = 0.0F;
        this.offsetVelocityY = 0.0F;
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }

        // The press release is started before settleAt, which cancels only the release animator,
        // so both animations run side by side.
        this.animatePress(0.0F, null);
        this.settleAt(this.restPosition);
    }

    /**
     * In prism mode, it first brings the cached segment mask and blurred thumb shadow bitmaps up
     * to date, and only rebuilds them when the layout cache differs. It then draws the children
     * and layers the shadows, the refracted or magnified mask, the highlight and the stroke over
     * the prism bounds.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        View thumb = this.thumb;
        canvas.getClass();
        PrismState prism = this.prism;
        prepare:
        {
            // Leaving this labelled block early, with break prepare, skips every rebuild step and
            // goes straight to drawing.
            if (prism != null && this.getWidth() > 0 && this.getHeight() > 0) {
                int width = this.getWidth();
                int height = this.getHeight();
                ArrayList items = this.segments;
                ArrayList iconViews = this.icons;
                ArrayList labelViews = this.labels;
                int thumbWidth = thumb.getWidth();
                int thumbHeight = thumb.getHeight();
                Canvas maskCanvas = prism.maskCanvas;
                items.getClass();
                iconViews.getClass();
                labelViews.getClass();
                // The mask is only redrawn when the segment layout differs from the cached one.
                if (!prism.dirty && prism.maskBitmap != null && prism.layoutCache.length == items.size() * 8 + 2) {
                    int[] layoutCache = prism.layoutCache;
                    // The cache also stores the control's own size first, so a resize alone forces
                    // a rebuild.
                    if (layoutCache[0] == width && layoutCache[1] == height) {
                        int size = items.size();
                        int i = 0;
                        int index = 2;
                        while (true) {
                            if (i >= size) {
                                break prepare;
                            }
                            View seg = (View) items.get(i);
                            View icon = (ImageView) CollectionUtils.getOrNull(iconViews, i);
                            View label = (TextView) CollectionUtils.getOrNull(labelViews, i);
                            // Each segment contributes eight values: its own left and top, the
                            // icon's left and top, and the label's left, top, scrollX and width; a
                            // missing icon or label counts as zero.
                            if (layoutCache[index] != seg.getLeft()
                                    || layoutCache[index + 1] != seg.getTop()
                                    || layoutCache[index + 2] != (icon != null ? icon.getLeft() : 0)
                                    || layoutCache[index + 3] != (icon != null ? icon.getTop() : 0)
                                    || layoutCache[index + 4] != (label != null ? label.getLeft() : 0)
                                    || layoutCache[index + 5] != (label != null ? label.getTop() : 0)
                                    || layoutCache[index + 6] != (label != null ? label.getScrollX() : 0)
                                    || layoutCache[index + 7] != (label != null ? label.getWidth() : 0)) {
                                break;
                            }
                            index += 8;
                            i++;
                        }
                    }
                }

                // Rebuild path: the layout cache is refreshed and dirty is cleared before drawing,
                // so the next frame can compare against this layout.
                Matrix maskMatrix = prism.maskMatrix;
                prism.dirty = false;
                // Two size slots plus eight per segment; three segments need 26 ints.
                int cacheSize = items.size() * 8 + 2;
                int[] layoutCache = prism.layoutCache;
                if (layoutCache.length != cacheSize) {
                    layoutCache = new int[cacheSize];
                    prism.layoutCache = layoutCache;
                }

                layoutCache[0] = width;
                layoutCache[1] = height;
                int size = items.size();
                int index = 2;
                for (int step = 0; step < size; ++step) {
                    View seg = (View) items.get(step);
                    View icon = (ImageView) CollectionUtils.getOrNull(iconViews, step);
                    View label = (TextView) CollectionUtils.getOrNull(labelViews, step);
                    layoutCache[index] = seg.getLeft();
                    layoutCache[index + 1] = seg.getTop();
                    layoutCache[index + 2] = icon != null ? icon.getLeft() : 0;
                    layoutCache[index + 3] = icon != null ? icon.getTop() : 0;
                    layoutCache[index + 4] = label != null ? label.getLeft() : 0;
                    layoutCache[index + 5] = label != null ? label.getTop() : 0;
                    layoutCache[index + 6] = label != null ? label.getScrollX() : 0;
                    layoutCache[index + 7] = label != null ? label.getWidth() : 0;
                    index += 8;
                }

                float scale;
                // The mask is capped at 524288 pixels: 1080×200 fits at full scale, while 1440×480
                // (691200 pixels) is drawn at about 0.871 scale, roughly 1254×418.
                if (width > 0 && height > 0) {
                    long area = (long) width * height;
                    if (area <= 524288L) {
                        scale = 1.0F;
                    } else {
                        scale = (float) Math.sqrt(524288.0 / area);
                    }
                } else {
                    scale = 0.0F;
                }

                if (scale <= 0.0F) {
                    prism.maskBitmap = null;
                } else {
                    // Both dimensions are at least one pixel even when scaling would round them to
                    // zero.
                    int maskWidth = (int) (float) Math.floor(width * scale);
                    if (maskWidth < 1) {
                        maskWidth = 1;
                    }
                    int maskHeight = (int) (float) Math.floor(height * scale);
                    if (maskHeight < 1) {
                        maskHeight = 1;
                    }
                    Bitmap maskBitmap = prism.maskBitmap;
                    // A bitmap of the right size is cleared and reused; any other size is
                    // replaced.
                    if (maskBitmap != null && (maskBitmap.getWidth() != maskWidth || maskBitmap.getHeight() != maskHeight)) {
                        maskBitmap = null;
                    }
                    if (maskBitmap != null) {
                        maskBitmap.eraseColor(0);
                    } else {
                        maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ALPHA_8);
                        prism.maskBitmap = maskBitmap;
                    }

                    if (prism.drawables.length != items.size()) {
                        prism.drawables = new Drawable[items.size()];
                    }

                    // The mask canvas is scaled so that drawMask can work in view coordinates
                    // while writing into the smaller bitmap.
                    maskCanvas.setBitmap(maskBitmap);
                    int saveCount = maskCanvas.save();
                    maskCanvas.scale(scale, scale, 0.0F, 0.0F);
                    try {
                        prism.drawMask(maskCanvas, items, iconViews, labelViews);
                    } finally {
                        maskCanvas.restoreToCount(saveCount);
                    }
                    maskCanvas.setBitmap(null);
                    // maskMatrix maps mask pixels back to view coordinates; both the shader input
                    // and the bitmap fallback use it.
                    float inverseScale = 1.0F / scale;
                    maskMatrix.setScale(inverseScale, inverseScale);
                    ShaderHolder shaderHolder = prism.shaderHolder;
                    if (shaderHolder != null) {
                        RuntimeShader shader = shaderHolder.shader;
                        // The BitmapShader is only rebuilt when the mask bitmap object changes.
                        // Clearing and redrawing the same bitmap keeps the existing binding, with
                        // clamped edges and filter mode 2, linear.
                        if (prism.boundMask != maskBitmap) {
                            Shader.TileMode mode = Shader.TileMode.CLAMP;
                            BitmapShader maskShader = new BitmapShader(maskBitmap, mode, mode);
                            maskShader.setFilterMode(2);
                            maskShader.setLocalMatrix(maskMatrix);
                            shader.setInputShader("mask", maskShader);
                            prism.boundMask = maskBitmap;
                        }
                        Paint fillPaint = prism.fillPaint;
                        fillPaint.setShader(shader);
                    }
                }

                // The blurred shadow bitmap holds the thumb's rounded rectangle, padded on each
                // side so the blur is not cut off.
                if (thumbWidth > 0 && thumbHeight > 0) {
                    float blurRadius = 24.0F * prism.density;
                    // With density 2 the blur radius is 48 and the inset is ceil((48 × 0.57735 +
                    // 0.5) × 3) = 85 pixels per side.
                    int inset = (int) (float) Math.ceil(((blurRadius < 0.0F ? 0.0F : blurRadius) * 0.57735F + 0.5F) * 3.0F);
                    int doubleInset = inset * 2;
                    int targetW = thumbWidth + doubleInset;
                    int targetH = doubleInset + thumbHeight;
                    float blurScale;
                    // Same area cap idea as the mask, at 262144 pixels for the padded thumb
                    // rectangle.
                    if (targetW > 0 && targetH > 0) {
                        long area = (long) targetW * targetH;
                        if (area <= 262144L) {
                            blurScale = 1.0F;
                        } else {
                            blurScale = (float) Math.sqrt(262144.0 / area);
                        }
                    } else {
                        blurScale = 0.0F;
                    }

                    int blurWidth = (int) (float) Math.floor(targetW * blurScale);
                    if (blurWidth < 1) {
                        blurWidth = 1;
                    }
                    int blurHeight = (int) (float) Math.floor(targetH * blurScale);
                    if (blurHeight < 1) {
                        blurHeight = 1;
                    }
                    Bitmap blurBitmap = prism.blurBitmap;
                    if (blurBitmap != null && (blurBitmap.getWidth() != blurWidth || blurBitmap.getHeight() != blurHeight)) {
                        blurBitmap = null;
                    }
                    if (blurBitmap != null) {
                        blurBitmap.eraseColor(0);
                    } else {
                        blurBitmap = Bitmap.createBitmap(blurWidth, blurHeight, Bitmap.Config.ALPHA_8);
                        prism.blurBitmap = blurBitmap;
                    }

                    maskCanvas.setBitmap(blurBitmap);
                    // Opaque black with a normal blur; only alpha matters in an ALPHA_8 bitmap.
                    Paint paint = new Paint(1);
                    paint.setColor(-16777216);
                    paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                    float cornerRadius = Math.min(thumbWidth, thumbHeight) / 2.0F;
                    int saveCount = maskCanvas.save();
                    maskCanvas.scale(blurScale, blurScale, 0.0F, 0.0F);
                    float insetF = inset;
                    float bottom = inset + thumbHeight;
                    float right = thumbWidth + inset;
                    try {
                        maskCanvas.drawRoundRect(insetF, insetF, right, bottom, cornerRadius, cornerRadius, paint);
                    } finally {
                        maskCanvas.restoreToCount(saveCount);
                    }
                    maskCanvas.setBitmap(null);
                    // Inset and scale are kept so the drawing pass can map this bitmap back around
                    // the live prism bounds.
                    prism.blurInset = insetF;
                    prism.blurScale = blurScale;
                } else {
                    prism.blurBitmap = null;
                }
            }
        }

        // Children are drawn first, so every prism layer below lands on top of the segments.
        super.dispatchDraw(canvas);
        if (prism != null) {
            RectF strokeRect = prism.strokeRect;
            Paint highlightPaint = prism.highlightPaint;
            Paint shadowPaint = prism.shadowPaint;
            Path path = prism.clipPath;
            RectF shadowRect = prism.shadowRect;
            Paint specularPaint = prism.specularPaint;
            Paint strokePaint = prism.strokePaint;
            Matrix highlightMatrix = prism.highlightMatrix;
            Matrix localMatrix = prism.localMatrix;
            float density = prism.density;
            RectF bounds = prism.bounds;
            // Nothing prism-specific is drawn until a mask exists and the outline has area.
            if (prism.maskBitmap != null && !bounds.isEmpty()) {
                float pressure = prism.pressure;
                LumenPrismSelectionOptions options = prism.options;
                Bitmap blurBitmap = prism.blurBitmap;
                if (pressure > 0.0F) {
                    options.getClass();
                    if (blurBitmap != null) {
                        specularPaint.setAlpha(GlassUtils.safeFloatToInt(0.1F * pressure * 255.0F));
                        // The blurred rectangle is stretched with the prism bounds: scaleX
                        // compares the live bounds width with the thumb width the bitmap was drawn
                        // for, and insetY does the same vertically, so the halo follows the
                        // thumb's press scaling.
                        float scaleX = bounds.width() / (blurBitmap.getWidth() / prism.blurScale - prism.blurInset * 2.0F);
                        float boundsHeight = bounds.height();
                        float blurHeight = blurBitmap.getHeight() / prism.blurScale;
                        float inset = prism.blurInset;
                        // The halo is shifted 4 dp downward.
                        float dropOffset = 4.0F * density;
                        float insetX = inset * scaleX;
                        float insetY = boundsHeight / (blurHeight - inset * 2.0F) * inset;
                        shadowRect.set(bounds.left - insetX, bounds.top - insetY + dropOffset,
                                insetX + bounds.right, insetY + bounds.bottom + dropOffset);
                        int saveCount = canvas.save();
                        try {
                            // Clipping out the prism path keeps the halo from darkening the
                            // refracted content drawn inside.
                            canvas.clipOutPath(path);
                            canvas.drawBitmap(blurBitmap, null, shadowRect, specularPaint);
                        } finally {
                            canvas.restoreToCount(saveCount);
                        }
                    }
                }

                // A faint black fill over the outline, up to 3% opacity at full pressure.
                if (pressure > 0.0F) {
                    options.getClass();
                    shadowPaint.setAlpha(GlassUtils.safeFloatToInt(0.03F * pressure * 255.0F));
                    float cornerRadius = prism.cornerRadius;
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
                }

                options.getClass();
                // Magnification runs from 1.0 at rest to about 1.2 at full pressure.
                float magnification = 0.20000005F * pressure + 1.0F;
                ShaderHolder shaderHolder = prism.shaderHolder;
                // The shader path computes the refracted mask per pixel in fillPaint; the uniforms
                // are refreshed on every draw because the bounds and pressure change each frame.
                if (shaderHolder != null) {
                    float centerX = bounds.centerX();
                    float centerY = bounds.centerY();
                    float halfWidth = bounds.width() / 2.0F;
                    float halfHeight = bounds.height() / 2.0F;
                    float radius = prism.cornerRadius;
                    int tint = prism.tint;
                    RuntimeShader shader = shaderHolder.shader;
                    shader.setFloatUniform("center", centerX, centerY);
                    shader.setFloatUniform("halfSize", halfWidth, halfHeight);
                    shader.setFloatUniform("radius", radius);
                    // Refraction depth and strength scale with pressure, so at pressure 0 the
                    // shader reduces to a plain magnified mask lookup.
                    shader.setFloatUniform("refractionHeight", 10.0F * density * pressure);
                    shader.setFloatUniform("refractionAmount", -(14.0F * density * pressure));
                    shader.setFloatUniform("dispersion", 1.0F);
                    shader.setFloatUniform("magnification", magnification);
                    // The colour uniform is only re-sent when the tint changes or the holder is
                    // marked dirty.
                    if (tint != shaderHolder.version || shaderHolder.dirty) {
                        shaderHolder.version = tint;
                        shaderHolder.dirty = false;
                        shader.setColorUniform("tint", tint);
                    }
                    float cornerRadius = prism.cornerRadius;
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, prism.fillPaint);
                } else {
                    // Fallback without the shader: the mask bitmap is drawn magnified about the
                    // bounds centre and clipped to the outline, tinted through bitmapPaint's
                    // colour.
                    Bitmap maskBitmap = prism.maskBitmap;
                    if (maskBitmap == null) {
                        return;
                    }
                    localMatrix.set(prism.maskMatrix);
                    localMatrix.postScale(magnification, magnification, bounds.centerX(), bounds.centerY());
                    int saveCount = canvas.save();
                    try {
                        canvas.clipPath(path);
                        canvas.concat(localMatrix);
                        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, prism.bitmapPaint);
                    } finally {
                        canvas.restoreToCount(saveCount);
                    }
                }

                // A top-down gradient from the black highlight shader, stretched to 8 dp times
                // pressure in height (at least 1 pixel), starting at the outline's top.
                if (pressure > 0.0F) {
                    highlightPaint.setAlpha(GlassUtils.safeFloatToInt(0.15F * pressure * 255.0F));
                    float highlightHeight = density * 8.0F * pressure;
                    highlightMatrix.setScale(1.0F, highlightHeight < 1.0F ? 1.0F : highlightHeight);
                    highlightMatrix.postTranslate(0.0F, bounds.top);
                    prism.highlightShader.setLocalMatrix(highlightMatrix);
                    float cornerRadius = prism.cornerRadius;
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, highlightPaint);
                }

                // The stroke rectangle is inset by half the stroke width so the line stays inside
                // the outline, and its radius is reduced to match, never below zero.
                if (pressure > 0.0F) {
                    strokePaint.setAlpha(GlassUtils.safeFloatToInt(0.5F * pressure * 255.0F));
                    float halfStroke = strokePaint.getStrokeWidth() / 2.0F;
                    strokeRect.set(bounds.left + halfStroke, bounds.top + halfStroke, bounds.right - halfStroke, bounds.bottom - halfStroke);
                    float strokeRadius = prism.cornerRadius - halfStroke;
                    if (strokeRadius < 0.0F) {
                        strokeRadius = 0.0F;
                    }
                    canvas.drawRoundRect(strokeRect, strokeRadius, strokeRadius, strokePaint);
                }
            }
        }
    }

    /**
     * In prism mode with a current mask, segment children are clipped out of the prism outline, so
     * inside the thumb only the refracted copy drawn later by dispatchDraw is visible. Other
     * children, and frames where the mask is stale, draw normally.
     */
    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.getClass();
        child.getClass();
        PrismState prism = this.prism;
        if (prism == null) {
            return super.drawChild(canvas, child, drawingTime);
        } else if (prism.maskBitmap != null && !prism.dirty && child instanceof SelectableButtonLayout) {
            int saveCount = canvas.save();
            canvas.clipOutPath(prism.clipPath);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saveCount);
            return result;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Records that the current gesture turned into a drag. Called when slop is crossed and on a
     * scrub release; returns early only if a drag is already active and committed.
     */
    public final void markDragStarted() {
        if (this.dragging && this.dragCommitted) {
            return;
        }
        this.dragCommitted = true;
        this.dragCallback.getClass();
    }

    /**
     * Springs the drag offset back to zero and position to target, taking the current offset
     * velocity as the starting speed. When the view is detached or animations are off, it snaps
     * instead and clamps the target into 0..count-1, with non-finite targets becoming 0.
     */
    public final void settleAt(float target) {
        this.cancelReleaseAnimation();
        if (this.disabled) {
            return;
        }
        if (this.isAttachedToWindow() && ValueAnimator.areAnimatorsEnabled()) {
            long token = this.releaseToken;
            SpringMotion offXSpring = new SpringMotion(this.offsetX, 0.0F, this.offsetVelocityX, 24);
            SpringMotion offYSpring = new SpringMotion(this.offsetY, 0.0F, this.offsetVelocityY, 24);
            // Position uses its own spring parameter (28 versus 24 for the offsets) and starts
            // from zero velocity.
            SpringMotion posSpring = new SpringMotion(this.position, target, 0.0F, 28);
            // Set before the animator starts, so updatePrism counts the glide toward target as
            // prism velocity.
            this.releasing = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(460L);
            animator.setInterpolator(new LinearInterpolator());
            PropertySplitter splitter = new PropertySplitter();
            splitter.token = token;
            splitter.view = this;
            splitter.offsetXSpring = offXSpring;
            splitter.offsetYSpring = offYSpring;
            splitter.positionSpring = posSpring;
            VarHandle.storeStoreFence();
            animator.addUpdateListener(splitter);
            // The end listener gets the token and target, which lets it recognise its own run once
            // cancelReleaseAnimation has moved the token on.
            animator.addListener(new ViewAnimationEndListener(token, this, target));
            this.releaseAnimator = animator;
            animator.start();
            return;
        }
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.offsetVelocityX = 0.0F;
        this.offsetVelocityY = 0.0F;
        int countOfSlots = this.count;
        this.position = Math.abs(target) <= Float.MAX_VALUE
                ? NumberUtils.coerceIn(target, 0.0F, (countOfSlots < 1 ? 1 : countOfSlots) - 1) : 0.0F;
        this.applyState(true);
    }

    /**
     * Returns every piece of motion state to rest at once: gesture flags, press, settle and wave
     * animators, prism springs, offsets, position and the overlay's glow tracking. Called on
     * detach and on a size change.
     */
    public final void reset() {
        this.dragState.active = false;
        this.dragging = false;
        this.multiTouch = false;
        this.activePointerId = -1;
        this.pendingIndex = null;
        // Incrementing the token, as animatePress does, separates the cancelled press animator
        // from any later one.
        ++this.pressToken;
        ValueAnimator animator = this.pressAnimator;
        if (animator != null) {
            animator.cancel();
        }

        this.pressAnimator = null;
        this.cancelReleaseAnimation();
        this.pressProgress = 0.0F;
        this.pressVelocity = 0.0F;
        this.cancelSelectionAnimation();
        PrismState prism = this.prism;
        if (prism != null) {
            prism.scaleTarget = 1.0F;
            prism.scaleX = 1.0F;
            prism.scaleY = 1.0F;
            prism.velocityX = 0.0F;
            prism.velocityY = 0.0F;
            prism.settled = true;
            prism.springVelocity = 0.0F;
            // NaN lastValue and zero lastTime make the next updatePrism record a fresh sample
            // instead of computing a velocity across the reset.
            prism.lastValue = Float.NaN;
            prism.lastTime = 0L;
        }

        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.offsetVelocityX = 0.0F;
        this.offsetVelocityY = 0.0F;
        // Position jumps straight to restPosition with no animation.
        this.position = this.restPosition;
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }

        // Overlay tracking is cleared after this applyState, so the sample it records here does
        // not become the previous sample for the next frame.
        this.applyState(true);
        FocusOutlineView overlay = this.overlay;
        overlay.lastTimeNanos = 0L;
        overlay.lastX = 0.0F;
        overlay.lastY = 0.0F;
        FocusOutlineView.GlowState state = overlay.state;
        state.lastPress = Float.NaN;
        state.lastOffsetX = Float.NaN;
        state.lastOffsetY = Float.NaN;
        state.velocityX = 0.0F;
        state.velocityY = 0.0F;
        state.accelerationX = 0.0F;
        state.accelerationY = 0.0F;
        state.lastRelativeX = Float.NaN;
        state.lastRelativeY = Float.NaN;
        state.glowX = 0.0F;
        state.glowY = 0.0F;
        state.glowVelocityX = 0.0F;
        state.glowVelocityY = 0.0F;
        state.lastEdgeDistance = Float.NaN;
        FocusState focus = state.focus;
        focus.x = 0.0F;
        focus.y = 0.0F;
        focus.velocityX = 0.0F;
        focus.velocityY = 0.0F;
        focus.intensity = 0.0F;
        focus.radius = 0.0F;
        focus.phase = 0.0F;
        focus.frameCount = 0;
        focus.active = false;
    }

    /**
     * Sets the resting position from outside, clamped to 0..count-1, with non-finite input
     * becoming 0. While a drag is active only restPosition changes. Otherwise position follows at
     * once unless a pending scrub target is still being approached.
     */
    public final void setSlidePosition(float position) {
        if (this.disabled) {
            return;
        }

        float previousRestPosition = this.restPosition;
        int countOfSlots = this.count;
        float abs = Math.abs(position);

        this.restPosition = abs <= Float.MAX_VALUE
                ? NumberUtils.coerceIn(position, 0.0F, (countOfSlots < 1 ? 1 : countOfSlots) - 1) : 0.0F;

        if (this.dragging) {
            return;
        }

        Integer pending = this.pendingIndex;
        if (pending != null) {
            int targetIndex = pending.intValue();
            // With pending index 2, a previous rest of 1.0 and a new rest of 1.5, the distance 0.5
            // is within 1.0 + 0.01, so the method waits. A new rest of 2.0 is within 0.002 and
            // clears the pending index.
            float targetDistance = Math.abs(this.restPosition - (float) targetIndex);

            // Keep waiting while the rest position is still approaching the pending index.
            if (targetDistance > 0.002F && targetDistance <= Math.abs(previousRestPosition - (float) targetIndex) + 0.01F) {
                return;
            }

            this.pendingIndex = null;
        }

        // Any settle in progress is no longer treated as a release for prism velocity; the
        // animator itself keeps running.
        this.releasing = false;
        this.position = this.restPosition;
        this.applyState(false);
    }

    /**
     * The field is cleared before cancel, so anything that checks waveAnimator during cancellation
     * already sees null.
     */
    public final void cancelSelectionAnimation() {
        ValueAnimator animator = this.waveAnimator;
        if (animator == null) {
            return;
        }
        this.waveAnimator = null;
        animator.cancel();
    }

    /**
     * Bumping the token first means the cancelled animator's end listener holds an older token
     * than releaseToken.
     */
    public final void cancelReleaseAnimation() {
        ++this.releaseToken;
        ValueAnimator animator = this.releaseAnimator;
        if (animator != null) {
            animator.cancel();
        }

        this.releaseAnimator = null;
        this.releasing = false;
    }

    /**
     * Stops every animator and clears gesture state before the view leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        this.reset();
        super.onDetachedFromWindow();
    }

    /**
     * Every touch is claimed here, so segment children never receive touches directly; taps reach
     * them through performClick from onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        event.getClass();
        return true;
    }

    /**
     * Segments go in equal slots after the padding, mirrored in RTL, and the thumb is laid out at
     * slot 0; applyState then moves the thumb to the current position by translation.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = this.thumb;
        ArrayList items = this.segments;
        float startX = this.padding;
        // The rounded padding serves as both the left and top inset, so segments and thumb sit
        // padding pixels down from the top.
        int marginStart = GlassUtils.safeFloatToInt(startX);
        int count = this.count;

        for (int i = 0; i < count; ++i) {
            // In RTL, segment 0 takes the rightmost slot.
            int slot = this.getRtl() ? count - 1 - i : i;
            int targetLeft = GlassUtils.safeFloatToInt((float) slot * this.getSlotWidth() + startX);
            SelectableButtonLayout targetView = (SelectableButtonLayout) items.get(i);
            targetView.layout(targetLeft, marginStart, targetView.getMeasuredWidth() + targetLeft,
                    targetView.getMeasuredHeight() + marginStart);
        }

        view.layout(marginStart, marginStart, view.getMeasuredWidth() + marginStart, view.getMeasuredHeight() + marginStart);
        this.overlay.layout(0, 0, this.getWidth(), this.getHeight());
        // Re-applies with notify so the thumb and prism match the new geometry.
        this.applyState(true);
    }

    /**
     * Width defaults to max(320, count × 72) dp, adjusted by the parent's spec. Segments are
     * measured twice: first at an unspecified height to find the tallest, then at exactly the
     * content height. The thumb gets one slot, and the overlay gets the whole control.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ArrayList items = this.segments;
        int count = this.count;
        // Five segments prefer 360 dp; two or three fall back to 320 dp.
        float preferredWidth = Math.max(320.0F, count * 72.0F);
        float density = this.density;
        int width = View.resolveSize(GlassUtils.safeFloatToInt(preferredWidth * density), widthMeasureSpec);
        float padding = this.padding;
        float contentWidth = (float) width - padding * 2.0F;
        if (contentWidth < 0.0F) {
            contentWidth = 0.0F;
        }

        int maxItemHeight = 0;
        for (int index = 0; index < count; ++index) {
            // Each width is the difference between consecutive rounded slot boundaries, so the
            // widths add up to the rounded full content width without per-slot rounding error
            // building up.
            int itemWidth = GlassUtils.safeFloatToInt((index + 1) * contentWidth / count)
                    - GlassUtils.safeFloatToInt(index * contentWidth / count);
            ((SelectableButtonLayout) items.get(index)).measure(View.MeasureSpec.makeMeasureSpec(itemWidth, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(0, 0));
            maxItemHeight = Math.max(maxItemHeight, ((SelectableButtonLayout) items.get(index)).getMeasuredHeight());
        }

        // Height is at least 64 dp, or the tallest segment plus twice the padding if that is
        // larger.
        int height = View.resolveSize(Math.max(GlassUtils.safeFloatToInt(64.0F * density),
                GlassUtils.safeFloatToInt(padding * 2.0F) + maxItemHeight), heightMeasureSpec);
        this.setMeasuredDimension(width, height);
        int contentHeight = GlassUtils.safeFloatToInt(height - padding * 2.0F);
        if (contentHeight < 0) {
            contentHeight = 0;
        }

        // Second pass with EXACTLY specs (1073741824) so every segment fills the same content
        // height.
        for (int index = 0; index < count; ++index) {
            int segmentWidth = GlassUtils.safeFloatToInt((index + 1) * contentWidth / count)
                    - GlassUtils.safeFloatToInt(index * contentWidth / count);
            ((SelectableButtonLayout) items.get(index)).measure(View.MeasureSpec.makeMeasureSpec(segmentWidth, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(contentHeight, 1073741824));
        }

        this.thumb.measure(View.MeasureSpec.makeMeasureSpec(GlassUtils.safeFloatToInt(contentWidth / count), 1073741824),
                View.MeasureSpec.makeMeasureSpec(contentHeight, 1073741824));
        this.overlay.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                View.MeasureSpec.makeMeasureSpec(height, 1073741824));
    }

    /**
     * A real size change resets all motion, since offsets and positions in pixels no longer match
     * the layout; the outline is refreshed either way.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            this.reset();
        }

        this.invalidateOutline();
    }

    /**
     * Gesture state machine. DOWN records the start and presses, MOVE decides between scrub and
     * elastic once past slop and then updates position and offset, UP resolves a selection and
     * settles, and CANCEL resets. A second pointer aborts the gesture until the next DOWN.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float padding = this.padding;
        float maxOffset = this.maxSpeed;
        float density = this.density;
        int count = this.count;
        SettingsHolder dragState = this.dragState;
        event.getClass();
        // A zero-width control cannot map x to a segment, so touches are refused, as they are when
        // disabled.
        if (this.disabled || !this.isEnabled() || this.getWidth() <= 0) {
            return false;
        }

        // Any extra pointer, including ACTION_POINTER_DOWN (5), abandons the drag and marks the
        // gesture as multi-touch.
        if (event.getPointerCount() > 1 || event.getActionMasked() == 5) {
            this.multiTouch = true;
            this.resetDrag();
            return true;
        }

        // Once multi-touch, all events up to UP or CANCEL are consumed without effect; only a new
        // DOWN clears the flag and starts over.
        if (this.multiTouch && event.getActionMasked() != 0) {
            if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
                this.multiTouch = false;
                return true;
            }
            return true;
        }

        int actionMasked = event.getActionMasked();
        int selectedIndex = -1;
        float clampScale = 1.0F;
        if (actionMasked == 0) {
            this.multiTouch = false;
            this.dragging = true;
            this.dragCommitted = false;
            this.activePointerId = event.getPointerId(0);
            this.downRawX = event.getRawX();
            this.downRawY = event.getRawY();
            this.downLocalX = event.getX();
            this.downLocalY = event.getY();
            this.startPosition = this.position;
            // The offset starts from the current translation, so a drag that begins during a
            // settle continues from where the control is.
            this.startTranslationX = this.getTranslationX();
            float translationY = this.startTranslationY = this.getTranslationY();
            this.offsetX = this.startTranslationX;
            this.offsetY = translationY;
            this.lastEventTime = event.getEventTime();
            this.pendingIndex = null;
            // A running settle is stopped so it cannot fight the new drag.
            this.cancelReleaseAnimation();
            // Left edge of the thumb in view coordinates, used to tell whether the finger landed
            // on the selected slot.
            float thumbStart = SerialDescriptorUtilsKt.clampIndex(this.position, count, this.getRtl()) * this.getSlotWidth() + padding;
            float x = event.getX();
            float contentWidth = this.getContentWidth();
            boolean rtl = this.getRtl();
            if (count >= 1 && !(contentWidth <= 0.0F) && Math.abs(contentWidth) <= Float.MAX_VALUE
                    && Math.abs(padding) <= Float.MAX_VALUE && Math.abs(x) <= Float.MAX_VALUE) {
                int lastIndex = count - 1;
                // With padding 20, content width 900 and count 3, x = 100 maps to (80 / 300) →
                // segment 0; in RTL that becomes segment 2.
                selectedIndex = NumberUtils.coerceIn((int) ((x - padding) / (contentWidth / count)), 0, lastIndex);
                if (rtl) {
                    selectedIndex = lastIndex - selectedIndex;
                }
            }

            // Only a press that starts on the thumb can later become a scrub.
            boolean onThumb = event.getX() >= thumbStart && event.getX() <= thumbStart + this.getSlotWidth();
            dragState.active = true;
            dragState.level = selectedIndex;
            dragState.visible = onThumb;
            dragState.config = ConfigData.NONE;
            this.targetX = event.getX();
            this.targetY = event.getY();
            // The press animation starts immediately on touch, before any movement.
            this.animatePress(1.0F, null);
            ViewParent parent = this.getParent();
            if (parent != null) {
                // Stops parents such as scroll containers from taking the gesture over while it is
                // tracked here.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }

        // Release: works out which segment the finger lifted over, picks a selection target by
        // drag mode, then lets go of the press and settles.
        if (actionMasked == 1) {
            if (!this.dragging) {
                return true;
            }

            // The lift point is rebuilt from raw screen movement plus the local down point, so it
            // stays correct even though the control itself was translated during the drag.
            float upX = event.getRawX() + this.downLocalX - this.downRawX;
            float upY = event.getRawY() + this.downLocalY - this.downRawY;
            int releasedIndex;
            // A lift outside the control's bounds selects no segment.
            if (0.0F <= upX && upX <= this.getWidth() && 0.0F <= upY && upY <= this.getHeight()) {
                float contentWidth = this.getContentWidth();
                boolean rtl = this.getRtl();
                if (count >= 1 && !(contentWidth <= 0.0F) && Math.abs(contentWidth) <= Float.MAX_VALUE
                        && Math.abs(padding) <= Float.MAX_VALUE && Math.abs(upX) <= Float.MAX_VALUE) {
                    int lastIndex = count - 1;
                    releasedIndex = NumberUtils.coerceIn((int) ((upX - padding) / (contentWidth / count)), 0, lastIndex);
                    if (rtl) {
                        releasedIndex = lastIndex - releasedIndex;
                    }
                } else {
                    releasedIndex = -1;
                }
            } else {
                releasedIndex = -1;
            }

            ConfigData dragMode = dragState.config;
            boolean scrub = dragMode == ConfigData.SCRUB;
            float localPosition = this.position;
            Integer syncTarget;
            if (dragState.active) {
                dragState.active = false;
                int ordinal = dragMode.ordinal();
                // Ordinal 0 selects only when press and release fall on the same valid segment;
                // ordinal 1 selects the segment nearest the current position; ordinal 2 selects
                // nothing; any other ordinal goes to Errors.throwUnsupported.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        syncTarget = GlassUtils.safeFloatToInt(Math.abs(localPosition) <= Float.MAX_VALUE
                                ? NumberUtils.coerceIn(localPosition, 0.0F, (count < 1 ? 1 : count) - 1) : 0.0F);
                    } else {
                        if (ordinal != 2) {
                            Errors.throwUnsupported();
                            return false;
                        }
                        syncTarget = null;
                    }
                } else {
                    int downIndex = dragState.level;
                    syncTarget = downIndex;
                    if (downIndex != releasedIndex || downIndex < 0 || downIndex >= count) {
                        syncTarget = null;
                    }
                }
            } else {
                syncTarget = null;
            }

            // If the last move was more than 100 ms before lift, the offset velocity is treated as
            // stale and zeroed, so a pause before release does not fling the settle.
            if (event.getEventTime() - this.lastEventTime > 100L) {
                this.offsetVelocityX = 0.0F;
                this.offsetVelocityY = 0.0F;
            }

            if (syncTarget != null) {
                if (scrub) {
                    this.markDragStarted();
                    int targetIndex = syncTarget.intValue();
                    // The index is kept pending only if restPosition is more than 0.002 away;
                    // setSlidePosition then holds position until the rest position gets there.
                    this.pendingIndex = Math.abs(this.restPosition - targetIndex) > 0.002F ? syncTarget : null;
                    this.selectionCallback.invoke(syncTarget);
                } else {
                    ((SelectableButtonLayout) this.segments.get(syncTarget.intValue())).performClick();
                }
            }

            this.dragging = false;
            this.activePointerId = -1;
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }

            this.animatePress(0.0F, null);
            // A scrub settles onto the chosen index; every other case settles back to
            // restPosition.
            this.settleAt(scrub && syncTarget != null ? syncTarget.intValue() : this.restPosition);
            return true;
        }

        if (actionMasked == 2) {
            // Moves from any pointer other than the tracked one, or after the drag ended, reset
            // the gesture.
            if (this.dragging && event.getPointerId(0) == this.activePointerId) {
                float dx = event.getRawX() - this.downRawX;
                float dy = event.getRawY() - this.downRawY;
                float slop = this.touchSlop;
                // The mode is chosen once, on the first move beyond touchSlop while no mode has
                // been set yet.
                if (dragState.active && dragState.config == ConfigData.NONE && Math.abs(dx) <= Float.MAX_VALUE
                        && Math.abs(dy) <= Float.MAX_VALUE && !(dy * dy + dx * dx <= slop * slop)) {
                    // A press that started on the thumb and moves mostly sideways (|dx| > 1.15 ×
                    // |dy|) scrubs; anything else becomes an elastic drag.
                    dragState.config = dragState.visible && Math.abs(dx) > Math.abs(dy) * 1.15F ? ConfigData.SCRUB : ConfigData.ELASTIC;
                    this.markDragStarted();
                }

                // Scrubbing adds finger travel in slot widths to the start position, reversed in
                // RTL; dragging 150 pixels right over 300-pixel slots from position 1 gives 1.5,
                // clamped to 0..count-1.
                if (dragState.config == ConfigData.SCRUB) {
                    float start = this.startPosition;
                    float slotWidth = this.getSlotWidth();
                    boolean rtl = this.getRtl();
                    float scrubbed;
                    if (!(slotWidth <= 0.0F) && Math.abs(dx) <= Float.MAX_VALUE) {
                        float raw = dx / slotWidth * (rtl ? -1.0F : 1.0F) + start;
                        if (Math.abs(raw) <= Float.MAX_VALUE) {
                            scrubbed = NumberUtils.coerceIn(raw, 0.0F, (count < 1 ? 1 : count) - 1);
                        } else {
                            scrubbed = 0.0F;
                        }
                    } else if (Math.abs(start) <= Float.MAX_VALUE) {
                        scrubbed = NumberUtils.coerceIn(start, 0.0F, (count < 1 ? 1 : count) - 1);
                    } else {
                        scrubbed = 0.0F;
                    }
                    this.position = scrubbed;
                }

                // Rubber-band the drag offset: the further the finger travels, the less the bar follows.
                float softness = 48.0F * density;
                float damping;
                if (Math.abs(dx) <= Float.MAX_VALUE && Math.abs(dy) <= Float.MAX_VALUE
                        && !(maxOffset <= 0.0F) && !(softness <= 0.0F)) {
                    // With density 2 the softness is 96 pixels, so a 100-pixel pull with maxOffset
                    // 16 moves the control 100 × 16 / 196 ≈ 8.2 pixels; the ratio approaches
                    // maxOffset as the pull grows.
                    damping = maxOffset / (softness + (float) Math.sqrt(dy * dy + dx * dx));
                } else {
                    damping = 0.0F;
                }

                float rawX = dx * damping + this.startTranslationX;
                float rawY = damping * dy + this.startTranslationY;
                // The pulled offset is then clamped to maxOffset in length, and non-finite values
                // collapse it to zero.
                if (Math.abs(rawX) <= Float.MAX_VALUE && Math.abs(rawY) <= Float.MAX_VALUE && !(maxOffset <= 0.0F)) {
                    float length = (float) Math.sqrt(rawY * rawY + rawX * rawX);
                    if (length > maxOffset) {
                        clampScale = maxOffset / length;
                    }
                } else {
                    clampScale = 0.0F;
                }

                // Offset velocity is in pixels per second over at least 1 ms, clamped to ±240 dp
                // per second, and seeds the settle springs on release.
                long elapsed = event.getEventTime() - this.lastEventTime;
                long elapsedMs = elapsed < 1L ? 1L : elapsed;
                float newX = rawX * clampScale;
                float elapsedF = elapsedMs;
                float maxVelocity = 240.0F * density;
                float minVelocity = -maxVelocity;
                this.offsetVelocityX = NumberUtils.coerceIn((newX - this.offsetX) * 1000.0F / elapsedF, minVelocity, maxVelocity);
                float newY = rawY * clampScale;
                this.offsetVelocityY = NumberUtils.coerceIn((newY - this.offsetY) * 1000.0F / elapsedF, minVelocity, maxVelocity);
                this.offsetX = newX;
                this.offsetY = newY;
                this.lastEventTime = event.getEventTime();
                // The touch point follows the finger in local coordinates of the drag start and is
                // handed to the overlay through applyState.
                this.targetX = this.downLocalX + dx;
                this.targetY = this.downLocalY + dy;
                this.applyState(true);
                return true;
            }
            this.resetDrag();
            return true;
        }

        if (actionMasked == 3) {
            this.resetDrag();
            return true;
        }

        // Any other action, such as a second pointer lifting, is consumed without changing state.
        return true;
    }

    /**
     * NaN is ignored and other values are clamped to 0..1; the background is only touched when the
     * clamped alpha differs from the current one.
     */
    public void setMaterialOpacity(float opacity) {
        if (!this.disabled && !Float.isNaN(opacity)) {
            float alpha = NumberUtils.coerceIn(opacity, 0.0F, 1.0F);
            if (alpha != this.materialAlpha) {
                this.materialAlpha = alpha;
                CommonUtilKt.tryApplyDrawable(this.getBackground(), alpha, LayerSource.AUTO);
            }
        }
    }

    /**
     * Non-null options turn prism mode on or update it, creating PrismState on first use and
     * trying once to compile the refraction shader. Null options tear prism mode down and restore
     * the thumb background. Both paths force all tints to be reapplied and redraw.
     */
    public final void setPrismSelection(LumenPrismSelectionOptions options) {
        int[] segmentTints = this.segmentTints;
        if (this.disabled) {
            return;
        }
        PrismState prism = this.prism;
        if (options != null) {
            // The prism is built with default options and at-rest springs; the options passed in
            // are applied just below.
            if (prism == null) {
                float density = this.density;
                prism = new PrismState();
                prism.density = density;
                prism.options = LumenPrismSelectionOptions.DEFAULT;
                prism.tint = -16777216;
                prism.maskCanvas = new Canvas();
                prism.dirty = true;
                prism.maskMatrix = new Matrix();
                prism.bitmapPaint = new Paint(3);
                prism.localMatrix = new Matrix();
                prism.drawables = new Drawable[0];
                prism.layoutCache = new int[0];
                prism.blurScale = 1.0F;
                prism.shadowRect = new RectF();
                prism.fillPaint = new Paint(3);
                Paint shadowPaint = new Paint(1);
                shadowPaint.setColor(-16777216);
                prism.shadowPaint = shadowPaint;
                Paint highlightPaint = prism.highlightPaint = new Paint(1);
                // A vertical gradient from opaque black to transparent over one unit; the
                // highlight matrix later stretches it to the pressure-dependent height.
                LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F, -16777216, 0, Shader.TileMode.CLAMP);
                highlightPaint.setShader(gradient);
                prism.highlightShader = gradient;
                prism.highlightMatrix = new Matrix();

                Paint strokePaint = new Paint(1);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(-1);
                strokePaint.setStrokeWidth(density * 0.5F);
                // ADD blending makes the white stroke brighten what is beneath it.
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                prism.strokePaint = strokePaint;
                Paint specularPaint = new Paint(3);
                specularPaint.setColor(-16777216);
                prism.specularPaint = specularPaint;
                prism.bounds = new RectF();
                prism.clipPath = new Path();
                prism.strokeRect = new RectF();
                SpringSpec scaleXSpring = prism.options.scaleXSpring;
                prism.scaleXMotion = new SpringMotion(1.0F, 1.0F, 0.0F, scaleXSpring.stiffness, scaleXSpring.dampingRatio);
                SpringSpec scaleYSpring = prism.options.scaleYSpring;
                prism.scaleYMotion = new SpringMotion(1.0F, 1.0F, 0.0F, scaleYSpring.stiffness, scaleYSpring.dampingRatio);
                prism.scaleTarget = 1.0F;
                prism.settled = true;
                prism.scaleX = 1.0F;
                prism.scaleY = 1.0F;
                prism.lastValue = Float.NaN;
                // The fence orders the field writes before the prism becomes visible through
                // this.prism.
                VarHandle.storeStoreFence();
                this.prism = prism;
            }

            ColorStateList[] tintColors = this.tintColors;
            // The selected tint is the default colour of the last tintColors entry.
            int selectedTint = tintColors[tintColors.length - 1].getDefaultColor();
            float pressProgress = this.pressTarget;
            // The spring specs are compared before prism.options is replaced; the result tells
            // setPrismSelection's pressure update whether the spring motion changed.
            boolean motionChanged = !options.scaleXSpring.equals(prism.options.scaleXSpring)
                    || !options.scaleYSpring.equals(prism.options.scaleYSpring);
            prism.options = options;
            ShaderHolder shaderHolder = prism.shaderHolder;
            // Compilation is attempted only once: a failure sets shaderFailed, and later calls
            // stay on the bitmap fallback without retrying.
            if (shaderHolder == null && !prism.shaderFailed) {
                try {
                    shaderHolder = new ShaderHolder();
                    // The shader samples the mask's alpha through the magnified centre mapping;
                    // near the rounded outline it shifts samples along the edge gradient, and it
                    // spreads seven taps across colour channels when dispersion is positive.
                    shaderHolder.shader = new RuntimeShader(
                            "\nuniform shader mask;\nuniform float2 center;\nuniform float2 halfSize;\nuniform float radius;\nuniform float refractionHeight;\nuniform float refractionAmount;\nuniform float dispersion;\nuniform float magnification;\nlayout(color) uniform half4 tint;\n\nfloat2 prismSign(float2 p) {\n    return float2(p.x < 0.0 ? -1.0 : 1.0, p.y < 0.0 ? -1.0 : 1.0);\n}\n\nfloat prismSd(float2 p, float2 h, float r) {\n    float2 q = abs(p) - (h - float2(r));\n    return length(max(q, 0.0)) - r + min(max(q.x, q.y), 0.0);\n}\n\nfloat2 prismGrad(float2 p, float2 h, float r) {\n    float2 q = abs(p) - (h - float2(r));\n    float2 m = max(q, 0.0);\n    float l = length(m);\n    if (l > 0.0001) return prismSign(p) * (m / l);\n    float gx = step(q.y, q.x);\n    return prismSign(p) * float2(gx, 1.0 - gx);\n}\n\nhalf4 main(float2 coord) {\n    // Colour uniforms arrive unpremultiplied; outputs must be premultiplied.\n    half4 solid = half4(tint.rgb * tint.a, tint.a);\n    float2 c = coord - center;\n    float r = min(radius, min(halfSize.x, halfSize.y));\n    float2 base = center + c / magnification;\n    float sd = prismSd(c, halfSize, r);\n    if (refractionHeight <= 0.0 || -sd >= refractionHeight) {\n        return solid * mask.eval(base).a;\n    }\n    sd = min(sd, 0.0);\n    float x = 1.0 - (-sd) / refractionHeight;\n    float d = (1.0 - sqrt(max(1.0 - x * x, 0.0))) * max(refractionAmount, -min(halfSize.x, halfSize.y));\n    float gradRadius = min(r * 1.5, min(halfSize.x, halfSize.y));\n    float2 grad = prismGrad(c, halfSize, gradRadius);\n    float2 refracted = base + d * grad;\n    if (dispersion <= 0.0) {\n        return solid * mask.eval(refracted).a;\n    }\n    float2 o = d * grad * (dispersion * (c.x * c.y) / max(halfSize.x * halfSize.y, 0.0001));\n    float a0 = mask.eval(refracted + o).a;\n    float a1 = mask.eval(refracted + o * (2.0 / 3.0)).a;\n    float a2 = mask.eval(refracted + o * (1.0 / 3.0)).a;\n    float a3 = mask.eval(refracted).a;\n    float a4 = mask.eval(refracted - o * (1.0 / 3.0)).a;\n    float a5 = mask.eval(refracted - o * (2.0 / 3.0)).a;\n    float a6 = mask.eval(refracted - o).a;\n    float red = (a0 + a1 + a2) / 3.5 + a6 / 7.0;\n    float green = a1 / 7.0 + (a2 + a3 + a4) / 3.5;\n    float blue = (a4 + a5 + a6) / 3.0;\n    float alpha = (a0 + a1 + a2 + a3 + a4 + a5 + a6) / 7.0;\n    // Premultiplied output: the tint's alpha scales colour and coverage alike; channels from different taps\n    // are clamped to the coverage so the colour stays valid.\n    half3 rgb = min(half3(tint.r * red, tint.g * green, tint.b * blue), half3(alpha));\n    return half4(rgb, alpha) * tint.a;\n}\n");
                    VarHandle.storeStoreFence();
                } catch (RuntimeException e) {
                    prism.shaderFailed = true;
                    Log.w("LumenNavigationBar", "prism selection shader unavailable", e);
                    shaderHolder = null;
                }

                // A new shader has no mask bound yet, so boundMask is cleared and dirty forces
                // dispatchDraw to rebuild and rebind.
                prism.shaderHolder = shaderHolder;
                prism.boundMask = null;
                prism.dirty = true;
            }

            prism.tint = selectedTint;
            // With the shader, the paint colour is opaque white so its alpha leaves the shader
            // output unchanged; without it, the fill uses the tint directly.
            prism.fillPaint.setColor(shaderHolder != null ? -1 : selectedTint);
            prism.bitmapPaint.setColor(selectedTint);
            // Re-applies pressure from the current press target with the same 1.0..1.3928572
            // mapping as animatePress.
            prism.setPressure(NumberUtils.coerceIn(pressProgress, 0.0F, 1.0F) * 0.3928572F + 1.0F, motionChanged);
            ArrayUtils.fill(segmentTints, -1);
            this.applyState(false);
            this.invalidate();
        } else if (prism != null) {
            // Teardown stops the wave animator and drops the bitmaps, shader and caches before the
            // prism is detached.
            this.cancelSelectionAnimation();
            prism.maskBitmap = null;
            prism.blurBitmap = null;
            prism.dirty = true;
            prism.shaderHolder = null;
            prism.boundMask = null;
            prism.fillPaint.setShader(null);
            prism.drawables = new Drawable[0];
            prism.layoutCache = new int[0];
            this.prism = null;
            // The thumb background goes back to fully opaque, matching the backgroundAlpha cache
            // reset below.
            Drawable background = this.thumb.getBackground();
            if (background != null) {
                background.setAlpha(255);
            }

            this.backgroundAlpha = 255;
            ArrayUtils.fill(segmentTints, -1);
            this.applyState(false);
            this.invalidate();
        }
    }

    /**
     * Marks the segment at the clamped index as selected and re-applies state. A pending scrub
     * target for a different page is dropped, and position snaps to restPosition unless a drag is
     * active.
     */
    public final void setSelectedPage(int index) {
        int count = this.count;
        if (this.disabled) {
            return;
        }
        Integer pending;
        int selected = this.selectedIndex = NumberUtils.coerceIn(index, 0, count - 1);
        // The Integer is unboxed for this comparison, so equal indexes compare by value.
        if ((pending = this.pendingIndex) != null && pending != selected) {
            this.pendingIndex = null;
            this.releasing = false;
            if (!this.dragging) {
                this.position = this.restPosition;
            }
        }

        for (int i = 0; i < count; ++i) {
            View seg = (SelectableButtonLayout) CollectionUtils.getOrNull(this.segments, i);

            if (seg != null) {
                // Only the chosen segment is selected; missing segments are skipped through
                // getOrNull.
                seg.setSelected(i == this.selectedIndex);
            }
        }

        this.applyState(true);
    }

    /**
     * Only runs FrameLayout's constructor; every field keeps its Java default value.
     */
    public SegmentedControl(Context context) {
        super(context);
    }
}
