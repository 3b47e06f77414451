/*
 * Drives a sheet's expansion between collapsed and expanded, either immediately or through a
 * ValueAnimator, and turns back gestures into sheet states. animateExpansion cancels any running
 * animation, starts the timing model and hands each frame to an AnimationUpdater. applyExpansion
 * writes a value straight to the layout, either as a morph toward a pending MotionFrame or as a
 * fade, slide and scale of the content. computeTargetRects builds that MotionFrame from an anchor
 * snapshot and the title view's bounds, and beginSession stores it before the sheet follows a
 * gesture. The timing model's start time serves as the token handed to the end listener and to the
 * reveal and finish callbacks.
 */
package unnamed;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.jvm.functions.Function0;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

public final class ExpansionController {
    public SheetState state;
    public PathInterpolator backInterpolator;
    public PathInterpolator fastOutSlowIn;
    public PathInterpolator expandInterpolator;
    public PathInterpolator collapseInterpolator;
    public PathInterpolator linearOut;
    public ProgressModel timing;
    public ValueAnimator animator;
    public boolean isAnimating;
    public float expansion;
    public SheetPhase motionState;
    public MotionFrame pendingTarget;
    public BackPhase backPhase;
    public boolean isFinished;
    public MotionSheetLayout sheet;
    public HostActivity activity;
    public ViewLayoutTracker tracker;
    public Function0 onSessionStart;
    public Function0 onCleanup;
    public Function0 onReset;
    public boolean isBackProgressing;
    public BackMode backAction;
    public boolean isDestroyedFlag;
    public boolean useSecondAnchor;
    public AnchorSnapshot anchor;
    public SwitchingSupplier layoutHelper;
    public Transform stateTransform;
    public Function0 isBlocked;
    public Function0 shouldInterrupt;
    /**
     * Defers a reveal until the sheet's next pre-draw pass, with the RevealRunnable carrying the
     * token, animate flag and deadline; the same listener also receives attach-state changes of
     * the sheet.
     */
    public static final void attachPreDrawListener(ExpansionController controller, long token, boolean animate, long deadline) {
        View view = controller.sheet;
        RevealRunnable revealRunnable = new RevealRunnable((byte) 0);
        revealRunnable.host = controller;
        revealRunnable.token = token;
        revealRunnable.animate = animate;
        revealRunnable.deadline = deadline;
        VarHandle.storeStoreFence();
        OnceOnPreDrawListener onceOnPreDrawListener = new OnceOnPreDrawListener();
        onceOnPreDrawListener.target = view;
        onceOnPreDrawListener.observer = view.getViewTreeObserver();
        onceOnPreDrawListener.action = revealRunnable;
        VarHandle.storeStoreFence();
        view.getViewTreeObserver().addOnPreDrawListener(onceOnPreDrawListener);
        view.addOnAttachStateChangeListener(onceOnPreDrawListener);
    }
    /**
     * Skips animation and calls applyExpansion and then onEnd synchronously when system animators
     * are disabled, the duration is not positive, or the sheet is already within 0.001 of the
     * target.
     */
    public final void animateExpansion(float target, long duration, PathInterpolator interpolator, boolean useVelocity, Function0 onEnd) {
        ProgressModel clock = this.timing;
        cancelAnimator();
        float expansion = this.sheet.getExpansion();
        if (ValueAnimator.areAnimatorsEnabled()) {
            long nonNegativeDuration = 0L;
            if (duration > 0L && !(Math.abs(expansion - target) <= 0.001f)) {
                // Example: from expansion 0.4 toward 1 with 300 ms, the remaining distance 0.6
                // gives 180 ms; from 0.9 the product is 30 ms, which is raised to 80 ms.
                if (useVelocity && target == 1f) {
                    // Shorten the run in proportion to the remaining distance, but not below 80 ms
                    duration = NumberUtils.coerceIn(GlassUtils.safeDoubleToLong(NumberUtils.coerceIn(Math.abs(target - expansion), 0f, 1f) * duration), Math.min(80L, duration), duration);
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                CubicBezier curve;
                if (useVelocity) {
                    float durationScale = ValueAnimator.getDurationScale();
                    // A NaN, infinite or negative system duration scale is treated as 1.
                    if (!(Math.abs(durationScale) <= Float.MAX_VALUE) || !(durationScale >= 0f)) {
                        durationScale = 1.0f;
                    }
                    if (duration >= 0L) {
                        nonNegativeDuration = duration;
                    }
                    if (!(Math.abs(durationScale) <= Float.MAX_VALUE) || !(durationScale >= 0f)) {
                        durationScale = 1.0f;
                    }
                    // At scale 0.5 a 200 ms run gives a 100 ms curve; the animator itself receives
                    // the unscaled duration through setDuration.
                    long curveDuration = durationScale != 1.0f ? (long) (nonNegativeDuration * durationScale) : nonNegativeDuration;
                    float velocity = clock.getVelocity(uptimeMillis);
                    // The curve is built from the start value, the target, the timing model's
                    // velocity at this uptime and the scaled duration.
                    curve = new CubicBezier(expansion, target, velocity, curveDuration);
                } else {
                    curve = null;
                }
                clock.start(expansion, uptimeMillis);
                // The start time recorded by the timing model becomes the token passed to the
                // updater and to the end listener.
                long token = clock.startTime;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(expansion, target);
                float delta = target - expansion;
                this.animator = valueAnimator;
                valueAnimator.setDuration(duration);
                // With a velocity curve the animator runs linearly and the CubicBezier goes to the
                // updater; otherwise the supplied interpolator shapes the run.
                valueAnimator.setInterpolator(curve != null ? new LinearInterpolator() : interpolator);
                AnimationUpdater updater = new AnimationUpdater((byte) 1);
                updater.owner = this;
                updater.frameTime = token;
                updater.animator = valueAnimator;
                updater.interpolator = curve;
                updater.startValue = expansion;
                // startValue and valueRange describe the run, so going from 0.25 to 1 gives a
                // range of 0.75.
                updater.valueRange = delta;
                VarHandle.storeStoreFence();
                valueAnimator.addUpdateListener(updater);
                valueAnimator.addListener(new AnimationEndListener(this, token, valueAnimator, onEnd, (byte) 1));
                valueAnimator.start();
                return;
            }
        }
        applyExpansion(target);
        onEnd.invoke();
    }
    /**
     * Sets expansion at once with no animation. With a pending MotionFrame the sheet applies
     * the morph; otherwise content fades, slides and scales.
     */
    public final void applyExpansion(float value) {
        // Each applied value is recorded in the timing model with the current uptime, including
        // when the morph path returns early.
        this.timing.update(value, SystemClock.uptimeMillis());
        MotionFrame target = this.pendingTarget;
        MotionSheetLayout motionSheetLayout = this.sheet;
        RoundedOutlineView roundedOutlineView = motionSheetLayout.motionSurface;
        if (target != null) {
            motionSheetLayout.applyTransition(target, value, this.motionState, this.backPhase);
            return;
        }
        // The content slide distance is 12 dp in pixels; content sits this far down at progress 0
        // and reaches its place at 1.
        float offset = this.activity.getResources().getDisplayMetrics().density * 12.0f;
        BackPhase backPhase = this.backPhase;
        View collapsedSheet = motionSheetLayout.collapsedSheet;
        motionSheetLayout.animating = false;
        float progress = NumberUtils.coerceIn(value, 0f, 1f);
        float contentProgress;
        // Only the predictive back phase reshapes content progress through tintStrengthFor; the
        // sheet, outline view and collapsed sheet still use the raw clamped progress.
        if (backPhase == BackPhase.PREDICTIVE) {
            contentProgress = GlassUtils.tintStrengthFor(progress, backPhase);
        } else {
            contentProgress = progress;
        }
        motionSheetLayout.expansion = progress;
        // 0 is View.VISIBLE; visibility is set only when it differs.
        if (roundedOutlineView.getVisibility() != 0) {
            roundedOutlineView.setVisibility(0);
        }
        if (collapsedSheet.getVisibility() != 0) {
            collapsedSheet.setVisibility(0);
        }
        collapsedSheet.setAlpha(progress);
        motionSheetLayout.collapsedSheet.updateClipShape(0f, 0f, motionSheetLayout.getWidth(), motionSheetLayout.getHeight(), 0f, null);
        RoundedOutlineView.setSize(roundedOutlineView, motionSheetLayout.getWidth(), motionSheetLayout.getHeight(), motionSheetLayout.endColor);
        roundedOutlineView.setAlpha(progress);
        motionSheetLayout.expandedSheet.reset();
        if (motionSheetLayout.followScreenCorners) {
            motionSheetLayout.updateCornerShape();
        }
        ViewGroup viewGroup = motionSheetLayout.contentView;
        if (viewGroup != null) {
            float translationY = viewGroup.getTranslationY();
            float scaleX = viewGroup.getScaleX();
            float scaleY = viewGroup.getScaleY();
            viewGroup.setAlpha(contentProgress);
            viewGroup.setTranslationY((1f - contentProgress) * offset);
            viewGroup.setPivotX(viewGroup.getWidth() / 2f);
            viewGroup.setPivotY(viewGroup.getHeight() / 2f);
            // Scale runs from 0.985 at progress 0 to 1 at progress 1; at 0.5 it is 0.9925.
            float scale = progress * 0.015f + 0.985f;
            viewGroup.setScaleX(scale);
            viewGroup.setScaleY(scale);
            // Reports the translation and scales that were read before this update.
            motionSheetLayout.notifyContentMoved(viewGroup, translationY, scaleX, scaleY);
        }
        View view = motionSheetLayout.expandedTitle;
        if (view != null) {
            view.setAlpha(1.0f);
        }
        // 4 is View.INVISIBLE; the collapsed title is hidden while the expanded title stays fully
        // opaque.
        motionSheetLayout.collapsedTitle.setVisibility(4);
        motionSheetLayout.setHidden(true);
    }
    /**
     * Resets the timing model even when no animator exists; listeners are removed before cancel,
     * so the end listener and its onEnd do not run for a cancelled animation.
     */
    public final void cancelAnimator() {
        this.timing.reset();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator == null) {
            return;
        }
        this.animator = null;
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.cancel();
    }
    /**
     * While a finish-activity back gesture is still in progress, animates back to fully expanded
     * over 210 ms and then calls completeExpandedMotion; unless destroyed, the back flags are
     * cleared in every case.
     */
    public final void finishBackGesture() {
        if (this.isDestroyedFlag) {
            return;
        }
        if (this.backAction == BackMode.FINISH_ACTIVITY && this.isBackProgressing) {
            this.isBackProgressing = false;
            this.state = SheetState.CANCELLING_BACK;
            animateExpansion(1f, 210L, this.collapseInterpolator, this.isAnimating, new DispatchingFunction(0, this, ExpansionController.class, "completeExpandedMotion", "completeExpandedMotion()V", 0, (byte) 7));
        }
        this.isBackProgressing = false;
        this.backAction = BackMode.NONE;
    }
    /**
     * Does nothing once the activity is finishing or destroyed or the sheet has finished;
     * otherwise snaps to expanded, drops the pending morph target and restarts timing at 1 before
     * onReset runs.
     */
    public final void resetToExpanded() {
        Activity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || this.isFinished) {
            return;
        }
        this.sheet.resetExpansion();
        this.pendingTarget = null;
        this.backPhase = BackPhase.TIMED;
        this.state = SheetState.EXPANDED;
        this.isAnimating = false;
        this.timing.start(1f, SystemClock.uptimeMillis());
        this.isBackProgressing = false;
        this.backAction = BackMode.NONE;
        this.onReset.invoke();
    }
    /**
     * Runs at most once because isFinished is set before any other work; the token from the timing
     * reset travels with the task posted for the next animation frame.
     */
    public final void scheduleFinish() {
        MotionSheetLayout motionSheetLayout = this.sheet;
        Activity activity = this.activity;
        if (this.isFinished || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.isFinished = true;
        long token = this.timing.reset();
        this.state = SheetState.FINISHED;
        motionSheetLayout.setHidden(true);
        RunnableTask runnableTask = new RunnableTask((byte) 1);
        runnableTask.owner = this;
        runnableTask.key = token;
        VarHandle.storeStoreFence();
        motionSheetLayout.postOnAnimation(runnableTask);
    }
    /**
     * States with ordinal 1, 3 or 4 only set isAnimating; any other state captures a morph target
     * and reapplies the current expansion, which takes the fade-and-scale path when
     * computeTargetRects returns null.
     */
    public final void beginSession(BackPhase backPhase) {
        MotionSheetLayout motionSheetLayout = this.sheet;
        this.onSessionStart.invoke();
        SheetState sheetState = this.state;
        int ordinal = sheetState.ordinal();
        if (!(ordinal == 1 || ordinal == 3 || ordinal == 4)) {
            this.isAnimating = false;
            MotionFrame target = this.pendingTarget = computeTargetRects(true);
            this.backPhase = backPhase;
            this.motionState = (SheetPhase) this.stateTransform.invoke(target);
            motionSheetLayout.collapsedSheet.setVisibility(0);
            motionSheetLayout.collapsedTitle.setVisibility(0);
            motionSheetLayout.setHidden(true);
            applyExpansion(motionSheetLayout.getExpansion());
            return;
        }
        this.isAnimating = true;
    }
    /**
     * Returns BLOCKED when the isBlocked callback is true, the sheet has finished, or the state
     * ordinal is not 1, 2 or 4. Ordinal 2 yields INTERNAL unless shouldInterrupt is true, and
     * ordinals 1 and 4 yield FINISH_ACTIVITY.
     */
    public final BackMode resolveBackAction() {
        SheetState sheetState = this.state;
        boolean blocked = ((Boolean) this.isBlocked.invoke()).booleanValue() || this.isFinished;
        if (!blocked) {
            int ordinal = sheetState.ordinal();
            if (ordinal == 1 || ordinal == 2 || ordinal == 4) {
                int currentOrdinal = this.state.ordinal();
                if (currentOrdinal != 1 && currentOrdinal != 3 && currentOrdinal != 4 && !((Boolean) this.shouldInterrupt.invoke()).booleanValue()) {
                    return BackMode.INTERNAL;
                }
                return BackMode.FINISH_ACTIVITY;
            }
        }
        return BackMode.BLOCKED;
    }
    /**
     * Returns null whenever a morph cannot be built: the sheet is not laid out, there is no
     * display, no snapshot matches the display and rotation, the sizes differ beyond 4 dp, the
     * rects fall outside the view, or the title is missing or unmeasured.
     */
    public final MotionFrame computeTargetRects(boolean preferCaptured) {
        Context context = this.activity;
        ViewLayoutTracker tracker = this.tracker;
        MotionSheetLayout motionSheetLayout = this.sheet;
        if (motionSheetLayout.getWidth() <= 0 || motionSheetLayout.getHeight() <= 0) {
            return null;
        }
        Display display = motionSheetLayout.getDisplay();
        if (display == null) {
            return null;
        }
        float tolerance = context.getResources().getDisplayMetrics().density * 4.0f;
        AnchorSnapshot captured = tracker.createSnapshot(preferCaptured);
        Sequence candidates;
        // With a second anchor both snapshots are candidates, and the captured one is tried first
        // only when preferCaptured is true; otherwise a single tracker snapshot is the only
        // candidate.
        if (this.useSecondAnchor) {
            AnchorSnapshot secondAnchor = this.anchor;
            candidates = preferCaptured ? ArrayUtils.asSequence(new AnchorSnapshot[]{captured, secondAnchor}) : ArrayUtils.asSequence(new AnchorSnapshot[]{secondAnchor, captured});
        } else {
            AnchorSnapshot single = tracker.createSnapshot(preferCaptured);
            SourceIterable source = new SourceIterable((byte) 3);
            source.source = single;
            VarHandle.storeStoreFence();
            candidates = source;
        }
        Iterator iterator = SequencesKt.filterNotNull(candidates).iterator();
        // First snapshot taken on the current display in its current rotation
        AnchorSnapshot match = null;
        while (iterator.hasNext()) {
            AnchorSnapshot candidate = (AnchorSnapshot) iterator.next();
            if (candidate.displayId == display.getDisplayId() && candidate.rotation == display.getRotation()) {
                match = candidate;
                break;
            }
        }
        if (match == null) {
            return null;
        }
        int[] location = new int[2];
        motionSheetLayout.getLocationOnScreen(location);
        int width = motionSheetLayout.getWidth();
        int height = motionSheetLayout.getHeight();
        float screenX = location[0];
        float screenY = location[1];
        MotionRect localEnd = match.localEnd;
        MotionRect localStart = match.localStart;
        MorphOrigin morphOrigin = null;
        // The snapshot size must match the sheet within the tolerance; at density 2 the tolerance
        // is 8 px, so a width of 1086 against 1080 passes and 1090 fails.
        if (width > 0 && height > 0 && !(Math.abs(match.width - width) > tolerance) && !(Math.abs(match.height - height) > tolerance)) {
            MotionRect viewRect = new MotionRect(0.0f, 0.0f, width, height);
            // Local rects are preferred when both fit inside the view within the tolerance; the
            // MorphOrigin flag records which source was used.
            if (ModuleUtils.rectContains(localStart, viewRect, tolerance) && ModuleUtils.rectContains(localEnd, viewRect, tolerance)) {
                morphOrigin = new MorphOrigin(localStart, localEnd, true);
            } else {
                // Fall back to the screen-space rects shifted into this view's coordinates
                MotionRect screenStart = match.screenStart;
                // Example: with the sheet at screen position (0, 100), a screen rect with top 300
                // becomes top 200 in view coordinates.
                float dx = -screenX;
                float dy = -screenY;
                MotionRect shiftedStart = new MotionRect(screenStart.left + dx, screenStart.top + dy, screenStart.right + dx, screenStart.bottom + dy);
                MotionRect screenEnd = match.screenEnd;
                MotionRect shiftedEnd = new MotionRect(screenEnd.left + dx, screenEnd.top + dy, screenEnd.right + dx, screenEnd.bottom + dy);
                if (ModuleUtils.rectContains(shiftedStart, viewRect, tolerance) && ModuleUtils.rectContains(shiftedEnd, viewRect, tolerance)) {
                    morphOrigin = new MorphOrigin(shiftedStart, shiftedEnd, false);
                }
            }
        }
        if (morphOrigin == null) {
            return null;
        }
        MotionRect startRect = morphOrigin.entryBounds;
        MotionRect endRect = morphOrigin.titleBounds;
        MotionRect containerRect = new MotionRect(0.0f, 0.0f, motionSheetLayout.getWidth(), motionSheetLayout.getHeight());
        TextView textView = this.layoutHelper.activity.titleView;
        if (textView == null || textView.getWidth() <= 0 || textView.getHeight() <= 0) {
            return null;
        }
        MotionRect titleBounds = BaseDialog.boundsRelativeTo(textView, motionSheetLayout);
        if (titleBounds == null) {
            return null;
        }
        MotionRect textRect = BaseDialog.textBoundsWithin(titleBounds, textView);
        if (!startRect.isValid() || !endRect.isValid() || !textRect.isValid()) {
            return null;
        }
        float startTextSize = match.textSize;
        float textSize = textView.getTextSize();
        float declaredRadius = match.cornerRadius;
        // A non-finite declared radius falls back to 16 dp, and the result is passed with the
        // start rect's width and height to cornerRadiusFor.
        float cornerRadius = ModuleUtils.cornerRadiusFor(Math.abs(declaredRadius) <= Float.MAX_VALUE ? declaredRadius : context.getResources().getDisplayMetrics().density * 16.0f, startRect.right - startRect.left, startRect.bottom - startRect.top, CornerRadiusMode.DECLARED);
        float margin = context.getResources().getDisplayMetrics().density * 12.0f;
        int anchorLineCount = match.lineCount;
        int lineCount = textView.getLineCount();
        boolean anchorLtr = match.layoutDirection == 0;
        boolean viewLtr = textView.getLayoutDirection() == 0;
        // The single-line left-to-right flag requires exactly one line and layout direction 0,
        // which is LTR, on both the snapshot and the live title.
        boolean singleLineLtr = anchorLineCount == 1 && lineCount == 1 && anchorLtr && viewLtr;
        MotionFrame transitionTarget = new MotionFrame();
        // Collapsed bounds come from the snapshot start rect and expanded bounds cover the whole
        // sheet; the title maps from the snapshot end rect to the measured text bounds.
        transitionTarget.collapsedBounds = startRect;
        transitionTarget.expandedBounds = containerRect;
        transitionTarget.collapsedTitleBounds = endRect;
        transitionTarget.expandedTitleBounds = textRect;
        transitionTarget.collapsedTitleSize = startTextSize;
        transitionTarget.expandedTitleSize = textSize;
        transitionTarget.collapsedCornerRadius = cornerRadius;
        transitionTarget.contentOffset = margin;
        transitionTarget.singleLineLtr = singleLineLtr;
        VarHandle.storeStoreFence();
        return transitionTarget;
    }
}
