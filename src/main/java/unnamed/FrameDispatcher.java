/*
 * Drives per-frame animation and capture work from Choreographer: each instance holds a type code
 * and a target object, and doFrame switches on the code, casts the target and runs one task for
 * that frame. The page-curl, elastic-gesture and slider tasks measure the time since their last
 * frame, advance their state, and request another frame only while something is still moving. When
 * they stop they store 0 as the last frame time, so the next run starts from a default step. The
 * realtime capture task allows one pending request at a time and waits a configured interval
 * between captures. It reuses or rebuilds a ring of three backdrop bitmaps, records a mask
 * signature and exclusion path from tracked views, and hands a PixelCopy request to a background
 * handler. The remaining codes run a one-shot callback, step a frame loop, or post a delayed task
 * for a Context.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Runs one of several frame-driven tasks, picked by `type`, each time Choreographer calls back.
 * `target` is cast according to `type`: 0 StateHolder, 1 ElasticGestureHandler, 2
 * LiquidCaptureController, 3 Slider, 4 PageScrollState, and any other value Context. If the target
 * does not match its type, the cast throws ClassCastException on the frame thread rather than at
 * construction.
 */
public final class FrameDispatcher
        implements android.view.Choreographer.FrameCallback {
    /**
     * The object the selected task acts on. Its runtime class must match type, because doFrame
     * casts it without checking; for type 5 it may be null, and the frame then does nothing.
     */
    public Object target;
    /**
     * Selects the branch of doFrame. It is fixed at construction, so one instance always runs the
     * same task, while target can be reassigned.
     */
    public final byte type;

    /**
     * Leaves target null, so it must be assigned before the callback is posted; types 0 through 4
     * throw when they read fields of a null target.
     */
    public FrameDispatcher(byte type) {
        this.type = type;
    }

    /**
     * Advances the page-curl effect for one frame. It works out which page the pager is heading to
     * and how far along it is, then shifts the items of on-screen children sideways along a
     * sin-squared curve that is zero at both ends of the transition and peaks in between. Item
     * lists for a child are built the first time the child is seen on screen mid-transition, and
     * are handed to the recycler once the child is at rest and either off screen or being dragged.
     */
    private final void applyPageCurl(long frameTimeNanos) {
        PageScrollState state = (PageScrollState) target;
        // Cleared on entry because this callback has now fired. The check at the end posts the
        // next frame only while this flag is false, so this method keeps at most one callback of
        // its own outstanding.
        state.frameScheduled = false;
        float itemScaleDensity = state.density;
        PageRecycler recycler = state.recycler;
        ChildTracker tracker = state.tracker;
        PagerLayout pagerView = state.pager;
        // When paused the method does nothing further and does not reschedule itself.
        if (!state.paused) {
            // Drops tracked children whose roots are no longer live, before the loop below reads
            // and edits entries and childStates directly.
            tracker.pruneAll(state.liveRoots, recycler);
            ArrayList visibleEntries = (ArrayList) tracker.entries;
            IdentityHashMap stateByView = (IdentityHashMap) tracker.childStates;
            // With system animations disabled, every tracked child is cleared through the
            // recycler, the frame time and page anchors go back to their unset values (0 and NaN),
            // and no further frame is posted.
            if (!ValueAnimator.areAnimatorsEnabled()) {
                tracker.clearAll(recycler);
                state.lastFrameTime = 0L;
                state.lastPage = Float.NaN;
                state.targetPage = Float.NaN;
                return;
            }
            // Clamped to at least 1 so maxDistance below is positive and the distance division
            // cannot divide by zero.
            float viewportHeight = pagerView.getHeight();
            if (viewportHeight < 1.0F) {
                viewportHeight = 1.0F;
            }
            // A non-finite anchor (NaN or infinity fails the <= MAX_VALUE test) counts as absent,
            // and the focus then falls back to the viewport height.
            float motionY = pagerView.getMotionAnchorY();
            Float anchorY = motionY;
            if (!(Math.abs(motionY) <= Float.MAX_VALUE)) {
                anchorY = null;
            }
            float focusY;
            if (anchorY != null) {
                focusY = anchorY;
            } else {
                focusY = viewportHeight;
            }
            // The largest distance an item can be from the focus, with a floor of 35% of the
            // height. Example: height 1000 and focus 200 give max(200, max(800, 350)) = 800, so an
            // item at offset 1000 gets normalized distance 1 and one at offset 200 gets 0.
            float maxDistance = Math.max(focusY, Math.max(viewportHeight - focusY, viewportHeight * 0.35F));
            float currentPage = pagerView.getPagePosition();
            boolean dragging = pagerView.isDragging();
            // A stored time of 0 means no frame has run since the last reset.
            long lastFrameTime = state.lastFrameTime;
            float deltaSeconds;
            // The first frame after a reset has no step, which selects alpha 1 below. Later steps
            // are the real elapsed time clamped to 0 to 50 ms, so a long stall cannot produce one
            // huge step.
            if (lastFrameTime == 0L) {
                deltaSeconds = 0.0F;
            } else {
                deltaSeconds = NumberUtils.coerceIn((frameTimeNanos - lastFrameTime) / 1.0E9F, 0.0F, 0.05F);
            }
            state.lastFrameTime = frameTimeNanos;
            // lastPage is NaN after any reset; it is re-seeded from currentPage converted by
            // safeFloatToInt, so the transition is measured from a whole page.
            if (!(Math.abs(state.lastPage) <= Float.MAX_VALUE)) {
                state.lastPage = GlassUtils.safeFloatToInt(currentPage);
            }
            // Target choice: if the selected page is at least half a page from lastPage, head
            // there. Otherwise head one page past lastPage on whichever side the scroll position
            // has moved to, or stay on lastPage if it has not moved. Example: lastPage 2,
            // currentPage 2.3 and selected page 2 give target 3.
            float selectedPage = pagerView.getSelectedPage();
            float nextTarget;
            if (Math.abs(selectedPage - state.lastPage) >= 0.5F) {
                nextTarget = selectedPage;
            } else {
                nextTarget = state.lastPage;
                if (currentPage > nextTarget) {
                    nextTarget += 1.0F;
                } else if (currentPage < nextTarget) {
                    nextTarget -= 1.0F;
                }
            }
            // When a finite previous target changes because the selection jumped, the start anchor
            // moves to the current position. Progress then restarts from 0 for the new leg instead
            // of counting the distance already covered.
            if (Math.abs(state.targetPage) <= Float.MAX_VALUE && nextTarget != state.targetPage
                    && Math.abs(selectedPage - state.lastPage) >= 0.5F) {
                state.lastPage = currentPage;
            }
            state.targetPage = nextTarget;
            // Progress is the fraction of the way from lastPage to the target, clamped to 0..1,
            // and a span under 1e-4 counts as no transition. Continuing the example, span 1 and
            // position 2.3 give progress 0.3.
            float pageSpan = nextTarget - state.lastPage;
            float visualProgress;
            if (Math.abs(pageSpan) < 1.0E-4F) {
                visualProgress = 0.0F;
            } else {
                visualProgress = NumberUtils.coerceIn((currentPage - state.lastPage) / pageSpan, 0.0F, 1.0F);
            }
            // Sign of the sideways shift. It is negated for right-to-left layout (layout direction
            // 1) and again for a backward transition, and it is 0 when there is no span, which
            // zeroes every target translation.
            float direction;
            if (pagerView.getLayoutDirection() == 1) {
                direction = -1.0F;
            } else {
                direction = 1.0F;
            }
            if (!(pageSpan > 0.0F)) {
                if (pageSpan < 0.0F) {
                    direction = -direction;
                } else {
                    direction = 0.0F;
                }
            }
            // Exponential smoothing factor with a 16 ms time constant: a 16 ms step gives 1 -
            // e^-1, about 0.63, an 8 ms step about 0.39, and no step gives 1.
            float alpha;
            if (deltaSeconds <= 0.0F) {
                alpha = 1.0F;
            } else {
                alpha = 1.0F - (float) Math.exp(-deltaSeconds / 0.016F);
            }
            // Only direct children are walked. Each child's index is compared with the fractional
            // page position to decide whether it is on screen: at position 2.3, children 2 and 3
            // qualify because 0.3 and 0.7 are both under 1. Visibility 0 is VISIBLE.
            int childCount = pagerView.getChildCount();
            boolean activeAnimation = false;
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = pagerView.getChildAt(childIndex);
                boolean onScreen = Math.abs(childIndex - currentPage) < 1.0F
                        && child.getVisibility() == 0;
                // A child with no state is only set up when it is on screen and the transition has
                // started; otherwise it is skipped without any work.
                ChildState stateValue = (ChildState) stateByView.get(child);
                if (stateValue == null) {
                    if (!onScreen) {
                        continue;
                    }
                    if (visualProgress <= 0.0F) {
                        continue;
                    }
                    // buildItems fills innerChildren and the two group sets; this block then calls
                    // setClipChildren(false) on each group in the first set and
                    // setClipToPadding(false) on each group in the second.
                    ArrayList innerChildren = new ArrayList<>();
                    LinkedHashSet clipChildrenSet = new LinkedHashSet<>();
                    LinkedHashSet clipPaddingSet = new LinkedHashSet<>();
                    PageScrollState.buildItems(
                            state,
                            pagerView.getHeight(),
                            new Rect(),
                            4.0F * itemScaleDensity,
                            innerChildren,
                            child,
                            clipPaddingSet,
                            clipChildrenSet,
                            child,
                            false,
                            child,
                            ItemFilter.DEFAULT);
                    // The child itself is taken out of both sets, so its own clipping flags are
                    // left alone and only the other collected groups are changed.
                    boolean isGroup = child instanceof ViewGroup;
                    ViewGroup clipChildren = isGroup ? (ViewGroup) child : null;
                    GlassUtils.asMutableCollection(clipChildrenSet);
                    clipChildrenSet.remove(clipChildren);
                    ViewGroup clipPadding = isGroup ? (ViewGroup) child : null;
                    GlassUtils.asMutableCollection(clipPaddingSet);
                    clipPaddingSet.remove(clipPadding);
                    Iterator clipIterator = clipChildrenSet.iterator();
                    while (clipIterator.hasNext()) {
                        ((ViewGroup) clipIterator.next()).setClipChildren(false);
                    }
                    Iterator paddingIterator = clipPaddingSet.iterator();
                    while (paddingIterator.hasNext()) {
                        ((ViewGroup) paddingIterator.next()).setClipToPadding(false);
                    }
                    // The lists of groups whose clipping was turned off are kept on the child's
                    // state alongside its items, so the recycler receives them together.
                    List visibleClipChildren = ListUtils.toList(clipChildrenSet);
                    List visibleClipPaddings = ListUtils.toList(clipPaddingSet);
                    // The new state holds the item list and both group lists; once stored it
                    // leaves the map only through the release step below, which passes it to the
                    // recycler.
                    stateValue = new ChildState();
                    stateValue.items = innerChildren;
                    stateValue.clipChildrenGroups = visibleClipChildren;
                    stateValue.clipToPaddingGroups = visibleClipPaddings;
                    // Publishes the fully built state before it becomes reachable through the map
                    // and the entry list.
                    VarHandle.storeStoreFence();
                    // Each child may have at most one state. Finding one here aborts the frame
                    // through Errors.throwIllegalState instead of overwriting it.
                    if (stateByView.get(child) != null) {
                        Errors.throwIllegalState("Check failed.");
                        return;
                    }
                    stateByView.put(child, stateValue);
                    // The entry list mirrors the map in insertion order and is what the release
                    // loop below searches.
                    ChildEntry entry = new ChildEntry();
                    entry.view = child;
                    entry.state = stateValue;
                    VarHandle.storeStoreFence();
                    visibleEntries.add(entry);
                }
                boolean childAnimating = false;
                // For each item, the farther it is from the focus, the later and stronger its
                // curve: exponent from 1 to 1.35 and weight from 0.35 to 1. End items use a fixed
                // exponent of 1.5 and full weight.
                for (ItemState item : (ArrayList<ItemState>) stateValue.items) {
                    float itemOffset = item.offset;
                    boolean isEndItem = item.isEnd;
                    float distance = NumberUtils.coerceIn(Math.abs(itemOffset - focusY) / maxDistance, 0.0F, 1.0F);
                    float exponent = distance * 0.35F + 1.0F;
                    float weight = distance * 0.65F + 0.35F;
                    if (isEndItem) {
                        exponent = 1.5F;
                        weight = 1.0F;
                    }
                    // sin(pi * p^e) squared is 0 at progress 0 and 1 and reaches 1 where p^e =
                    // 0.5. Example: progress 0.5 with exponent 1 gives sin(pi/2)^2 = 1; with
                    // exponent 1.35, 0.5^1.35 is about 0.39 and the intensity about 0.89.
                    float shape = (float) Math.sin((float) Math.pow(visualProgress, exponent) * 3.1415927F);
                    float curveIntensity = shape * shape;
                    // The shift is capped at 28 density units for inner items and 32 for end
                    // items. It uses the item's end extent when the direction is not negative and
                    // its start extent otherwise. Example: density 2, end extent 80, weight 1,
                    // intensity 0.89 and direction 1 give min(80, 56) * 0.89, about 50 px.
                    float limit = (isEndItem ? 32.0F : 28.0F) * itemScaleDensity;
                    float targetTranslation = Math.min(direction >= 0.0F ? item.endExtent : item.startExtent, limit)
                            * direction
                            * weight
                            * curveIntensity;
                    float previousTranslation = item.translation;
                    float nextTranslation = ObjectUtils.lerp(
                            targetTranslation,
                            previousTranslation,
                            alpha,
                            previousTranslation);
                    // When both the smoothed and the target values are under half a pixel, the
                    // result snaps to 0. This gives the child-release logic below an exact rest
                    // state to detect.
                    if (Math.abs(nextTranslation) < 0.5F
                            && Math.abs(targetTranslation) < 0.5F) {
                        nextTranslation = 0.0F;
                    }
                    item.translation = nextTranslation;
                    if (nextTranslation != 0.0F) {
                        childAnimating = true;
                    }
                    // Skips the view update when the change since the last applied value is under
                    // 0.25 px, unless the value has just reached 0 from a non-zero value, so the
                    // final return to rest is always written.
                    if (!(Math.abs(nextTranslation - item.lastTranslation) >= 0.25F)
                            && (nextTranslation != 0.0F || item.lastTranslation == 0.0F)) {
                        continue;
                    }
                    Matrix scratchMatrix = state.scratchMatrix;
                    // Items flagged animating get no matrix here. Otherwise a value of 0 resets
                    // the item through resetItem. A non-zero value is applied as the item's base
                    // matrix (or identity) followed by the horizontal shift, and is written both
                    // to the view's animation matrix and to transformMatrix, with changed set.
                    if (!item.animating) {
                        if (nextTranslation == 0.0F) {
                            PageScrollState.resetItem(item);
                        } else {
                            Matrix baseMatrix = item.baseMatrix;
                            if (baseMatrix == null) {
                                scratchMatrix.reset();
                            } else {
                                scratchMatrix.set(baseMatrix);
                            }
                            scratchMatrix.postTranslate(nextTranslation, 0.0F);
                            item.view.setAnimationMatrix(scratchMatrix);
                            item.transformMatrix.set(scratchMatrix);
                            item.changed = true;
                        }
                    }
                    // Updated even when an animating item's matrix was not written, so the 0.25 px
                    // test compares against the latest computed value.
                    item.lastTranslation = nextTranslation;
                }
                // A child whose items are all at 0 is released when it is off screen or the user
                // is dragging: its entry is removed from the list and the map, and its state is
                // passed to the recycler. A resting child that is on screen and not being dragged
                // keeps its state.
                if (childAnimating) {
                    activeAnimation = true;
                } else if (!onScreen || dragging) {
                    int i = 0;
                    ChildState removedState = null;
                    while (i < visibleEntries.size()) {
                        if (((ChildEntry) visibleEntries.get(i)).view != child) {
                            i++;
                        } else {
                            stateByView.remove(child);
                            ChildEntry removedEntry = (ChildEntry) visibleEntries.remove(i);
                            removedState = removedEntry.state;
                            break;
                        }
                    }
                    if (removedState != null) {
                        recycler.invoke(removedState);
                    }
                }
            }
            // Dragging with nothing moving ends the loop and resets the anchors, so the next
            // transition is measured fresh. In every other unpaused case another frame is posted,
            // even when all items are at rest.
            if (!activeAnimation && dragging) {
                state.lastFrameTime = 0L;
                state.lastPage = Float.NaN;
                state.targetPage = Float.NaN;
                return;
            }
            if (!state.frameScheduled && !state.paused) {
                state.frameScheduled = true;
                Choreographer.getInstance().postFrameCallback(state.frameCallback);
            }
        }
    }

    /**
     * Choreographer entry point that dispatches on type. Every branch returns after its own work,
     * and the tasks for types 1 to 4 each decide for themselves whether another frame is
     * requested.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (type) {
            case 0: {
                // One-shot callback: the holder's value is taken and cleared before it runs, so a
                // new callback stored during invoke is kept for a later frame. An empty holder
                // makes the frame a no-op.
                StateHolder holder = (StateHolder) target;
                Function1 callback = (Function1) holder.value;
                holder.value = null;
                if (callback != null) {
                    // The event carries this frame's vsync time and a fixed source tag. It is
                    // fenced so its fields are published before the callback sees it.
                    FrameBudget event = new FrameBudget();
                    event.frameTimeNanos = frameTimeNanos;
                    event.source = "android.choreographer";
                    VarHandle.storeStoreFence();
                    callback.invoke(event);
                }
                return;
            }
            case 1: {
                // Elastic gesture step: scale springs toward 1 while the gesture is active and
                // toward 0 on release, and on release the X and Y offsets spring back to 0. All
                // three springs share the stiffness and damping from springConfig.
                ElasticGestureHandler animator = (ElasticGestureHandler) target;
                float density = animator.density;
                Spring offsetY = animator.offsetY;
                Spring offsetX = animator.offsetX;
                SpringSpec bounds = animator.springConfig;
                Spring scale = animator.scaleSpring;
                // Cleared on entry; in this branch, scheduleFrame below is the only call that asks
                // for another frame.
                animator.frameRequested = false;
                // Invalid geometry or disabled animators end the animation at once through
                // resetState instead of stepping the springs.
                if (!animator.validGeometry() || !ValueAnimator.areAnimatorsEnabled()) {
                    animator.resetState(true, true);
                    return;
                }
                long lastFrameTimeNanos = animator.frameTime;
                float dt;
                // The first frame uses a step of 1/120 s. Later steps are the real elapsed time
                // with negatives clamped to 0 but no upper bound, so a long stall yields one large
                // step.
                if (lastFrameTimeNanos == 0L) {
                    dt = 0.008333334F;
                } else {
                    long elapsedNanos = frameTimeNanos - lastFrameTimeNanos;
                    if (elapsedNanos < 0L) {
                        elapsedNanos = 0L;
                    }
                    dt = (float) (elapsedNanos / 1.0E9);
                }
                // Stored before stepping so the next frame measures from this vsync time.
                animator.frameTime = frameTimeNanos;
                float target2 = animator.touchPhase == TouchPhase.RELEASE
                        ? 0.0F
                        : 1.0F;
                float stiffness = bounds.stiffness;
                float dampingRatio = bounds.dampingRatio;
                scale.step(dt, target2, stiffness, dampingRatio);
                if (animator.touchPhase == TouchPhase.RELEASE) {
                    offsetX.step(dt, 0.0F, stiffness, dampingRatio);
                    offsetY.step(dt, 0.0F, stiffness, dampingRatio);
                }
                // Settled means scale within 0.0003 of its target and, on release only, both
                // offsets within 0.025 times density of 0 (0.075 at density 3). An unsettled scale
                // marks the whole state unsettled without checking the offsets.
                boolean scaleSettled = scale.isSettled(target2, 0.0003F);
                boolean offsetSettled = true;
                if (scaleSettled) {
                    if (animator.touchPhase == TouchPhase.RELEASE) {
                        float transThreshold = density * 0.025F;
                        if (!offsetX.isSettled(0.0F, transThreshold)
                                || !offsetY.isSettled(0.0F, transThreshold)) {
                            offsetSettled = false;
                        }
                    }
                } else {
                    offsetSettled = false;
                }
                // Outside a drag, the animation is forced to finish once settleDuration
                // milliseconds of uptime have passed since uptimeStamp, whether or not the springs
                // have settled.
                boolean safetyTimeout = animator.touchPhase != TouchPhase.DRAG
                        && SystemClock.uptimeMillis() - animator.uptimeStamp
                        >= animator.settleDuration;
                // On release, once settled or timed out, resetState ends everything. Otherwise the
                // transform is applied, and while still moving the next frame is scheduled. When
                // settled or timed out in a phase other than release, scale is snapped to its
                // target and frameTime cleared, so the next start uses the default first step.
                if (!(offsetSettled || safetyTimeout)
                        || animator.touchPhase != TouchPhase.RELEASE) {
                    if (offsetSettled || safetyTimeout) {
                        scale.reset(target2);
                    }
                    animator.applyTransform();
                    if (!offsetSettled && !safetyTimeout) {
                        animator.scheduleFrame();
                        return;
                    }
                    animator.frameTime = 0L;
                    return;
                }
                animator.resetState(true, true);
                return;
            }
            case 2: {
                // Realtime capture: pendingRequest allows at most one PixelCopy request in flight,
                // and nextCaptureTimeNanos spaces captures by liquidConfig.frameIntervalNanos.
                // Each request copies the target view's area of the window into the next of three
                // scaled backdrop bitmaps.
                LiquidCaptureController capture = (LiquidCaptureController) target;
                CaptureMode mode = capture.captureMode;
                // Cleared on entry. If no request is pending when the active path of this branch
                // ends, scheduleCapture is called to keep the loop going.
                capture.frameScheduled = false;
                if (!capture.released && capture.active && !capture.paused) {
                    CaptureMode realtime = CaptureMode.REALTIME_CAPTURE;
                    if (mode == realtime && !capture.isCaptureBlocked()) {
                        CaptureRequest activeRequest = capture.pendingRequest;
                        // A pending request, or a frame before the next allowed time, skips
                        // capture; with no pending request, the attempt is then just rescheduled.
                        if (activeRequest == null && frameTimeNanos >= capture.nextCaptureTimeNanos) {
                            RefreshRateController liquidConfig = capture.liquidConfig;
                            LiquidTransport transport = capture.transport;
                            int[] windowLocation = capture.windowLocation;
                            Rect captureBounds = capture.captureBounds;
                            int[] captureLocation = capture.captureLocation;
                            WeakHashMap views = capture.trackedViews;
                            float minBlurRadius = 0.1F;
                            MaskRecorder path = capture.maskRecorder;
                            View targetView = capture.targetView;
                            // Besides the state checked above, a capture needs a target view and
                            // no suspension or resize in progress; otherwise only the reschedule
                            // at the end runs.
                            if (targetView != null
                                    && !capture.released
                                    && capture.active
                                    && !capture.paused
                                    && !capture.suspended
                                    && mode == realtime
                                    && activeRequest == null
                                    && !capture.resizing) {
                                // A detached, hidden or window-invisible target, or no tracked
                                // views, pushes the next attempt 120 ms of frame time later
                                // instead of capturing.
                                if (targetView.isAttachedToWindow()
                                        && targetView.isShown()
                                        && targetView.getWindowVisibility() == 0
                                        && !views.isEmpty()) {
                                    int targetWidth = targetView.getWidth();
                                    int targetHeight = targetView.getHeight();
                                    List backdrops;
                                    resolveBackdrops:
                                    {
                                        // A zero-sized target requests a delayed frame after 120
                                        // ms and captures nothing this frame.
                                        if (targetWidth > 0 && targetHeight > 0) {
                                            long maxPixels = capture.maxCapturePixels;
                                            if (targetWidth <= 0 || targetHeight <= 0) {
                                                Errors.throwInvalidArgument("Capture dimensions must be positive");
                                                return;
                                            }
                                            // Capture size is 72% of the target in each dimension,
                                            // at least 1 px each. If the area exceeds
                                            // maxCapturePixels, never taken as less than 240000,
                                            // both sides shrink by the square root of the area
                                            // ratio. Example: 1000x800 gives 720x576 = 414720 px,
                                            // the ratio sqrt(240000/414720) is about 0.76, and the
                                            // sides become roughly 548x438.
                                            if (maxPixels < 240000L) {
                                                maxPixels = 240000L;
                                            }
                                            int captureWidth = GlassUtils.safeFloatToInt(targetWidth * 0.72F);
                                            if (captureWidth < 1) {
                                                captureWidth = 1;
                                            }
                                            int captureHeight = GlassUtils.safeFloatToInt(targetHeight * 0.72F);
                                            if (captureHeight < 1) {
                                                captureHeight = 1;
                                            }
                                            long area = (long) captureHeight * captureWidth;
                                            if (area > maxPixels) {
                                                double scaleRatio = Math.sqrt((double) maxPixels / area);
                                                captureWidth = GlassUtils.safeDoubleToInt(captureWidth * scaleRatio);
                                                if (captureWidth < 1) {
                                                    captureWidth = 1;
                                                }
                                                captureHeight = GlassUtils.safeDoubleToInt(captureHeight * scaleRatio);
                                                if (captureHeight < 1) {
                                                    captureHeight = 1;
                                                }
                                                // Conversion of the scaled sides can leave the area
                                                // slightly over the limit, so the longer side is
                                                // trimmed one pixel at a time until the product
                                                // fits.
                                                while ((long) captureWidth * captureHeight > maxPixels) {
                                                    if (captureWidth >= captureHeight) {
                                                        captureWidth--;
                                                    } else {
                                                        captureHeight--;
                                                    }
                                                }
                                            }
                                            // The existing ring is reused only when it holds three
                                            // buffers that are all open and were made for the same
                                            // target size and capture size; any mismatch falls
                                            // through to a full reallocation.
                                            backdrops = capture.backdrops;
                                            reuse:
                                            {
                                                if (backdrops.size() == 3) {
                                                    if (backdrops.isEmpty()) {
                                                        break resolveBackdrops;
                                                    }
                                                    for (CaptureBuffer buffer : (List<CaptureBuffer>) backdrops) {
                                                        Bitmap bufferBitmap = buffer.bitmap;
                                                        if (!buffer.closed
                                                                && buffer.sourceWidth == targetWidth
                                                                && buffer.sourceHeight == targetHeight
                                                                && bufferBitmap.getWidth() == captureWidth
                                                                && bufferBitmap.getHeight() == captureHeight) {
                                                            continue;
                                                        }
                                                        break reuse;
                                                    }
                                                    break resolveBackdrops;
                                                }
                                            }
                                            // Reallocation discards the current ring first, then
                                            // takes three bitmaps from the pool and clears each
                                            // one to the style's clear color. Any exception is
                                            // caught into a failed result instead of propagating.
                                            capture.resetBackdrop(true);
                                            ArrayList allocated = new ArrayList<>(3);
                                            Object allocation;
                                            try {
                                                for (int slot = 0; slot < 3; slot++) {
                                                    Bitmap allocatedBitmap = (Bitmap)
                                                            capture.pool.invoke(
                                                                    captureWidth,
                                                                    captureHeight);
                                                    allocatedBitmap.eraseColor(
                                                            capture.style.clearColor);
                                                    if (allocatedBitmap.isRecycled()
                                                            || !allocatedBitmap.isMutable()) {
                                                        throw new IllegalArgumentException(
                                                                "Realtime backdrop bitmap must be mutable and available");
                                                    }
                                                    if (targetWidth <= 0
                                                            || targetHeight <= 0) {
                                                        throw new IllegalArgumentException(
                                                                "Realtime backdrop dimensions must be positive");
                                                    }
                                                    // Each buffer records the target size it was made
                                                    // from; the reuse check above compares these with
                                                    // the current view.
                                                    allocated.add(new CaptureBuffer(
                                                            allocatedBitmap,
                                                            true,
                                                            targetWidth,
                                                            targetHeight));
                                                }
                                                allocation = ListUtils.toList(allocated);
                                            } catch (Throwable error) {
                                                allocation = CoreUtils.wrapThrowable(error);
                                            }
                                            // On success the new ring replaces the old one and the
                                            // index restarts at 0. On failure the buffers made so
                                            // far are closed and their bitmaps recycled, rendering
                                            // stops, and no capture happens this frame.
                                            if (ResultUnwrapper.exceptionOrNull(allocation) == null) {
                                                backdrops = (List) allocation;
                                                capture.backdrops = backdrops;
                                                capture.backdropIndex = 0;
                                            } else {
                                                for (CaptureBuffer item : (ArrayList<CaptureBuffer>) allocated) {
                                                    item.close();
                                                    Bitmap itemBitmap = item.bitmap;
                                                    if (!itemBitmap.isRecycled()) {
                                                        itemBitmap.recycle();
                                                    }
                                                }
                                                capture.stopRendering(false);
                                                backdrops = null;
                                            }
                                        } else {
                                            capture.scheduleDelayedFrame(120L);
                                            backdrops = null;
                                        }
                                    }
                                    // A capture also needs a latest backdrop that is still open;
                                    // without one nothing is requested this frame.
                                    if (backdrops != null) {
                                        CaptureBuffer lastBackdrop = capture.latestBackdrop;
                                        if (lastBackdrop != null) {
                                            if (lastBackdrop.closed) {
                                                lastBackdrop = null;
                                            }
                                            if (lastBackdrop != null) {
                                                // Round-robin pick from the ring, then the stored
                                                // index advances by one with wraparound. Example:
                                                // index 5 with three buffers picks buffer 2 and
                                                // stores 0.
                                                int backdropCount = capture.backdropIndex;
                                                int size = backdrops.size();
                                                int index = backdropCount % size;
                                                // Shift a negative remainder into [0, size)
                                                int backdropIndex = index + (size & ((index ^ size) & (-index | index)) >> 31);
                                                CaptureBuffer backdrop = (CaptureBuffer) backdrops.get(backdropIndex);
                                                int nextSize = backdrops.size();
                                                int nextIndex = (backdropIndex + 1) % nextSize;
                                                capture.backdropIndex = nextIndex + (nextSize & ((nextIndex ^ nextSize) & (-nextIndex | nextIndex)) >> 31);
                                                // The copy source is the target view's rectangle in
                                                // window coordinates, refreshed every frame.
                                                targetView.getLocationInWindow(captureLocation);
                                                int captureLeft = captureLocation[0];
                                                int captureTop = captureLocation[1];
                                                int captureRight = targetView.getWidth() + captureLeft;
                                                int captureBottom = targetView.getHeight() + captureLocation[1];
                                                captureBounds.set(captureLeft, captureTop, captureRight, captureBottom);
                                                // The stored window origin is what tracked views'
                                                // window positions are offset from when they are
                                                // mapped into the target's space.
                                                int windowLeft = windowLocation[0];
                                                int windowTop = windowLocation[1];
                                                float maskPadding = path.padding;
                                                Path exclusions = path.exclusionPath;
                                                Matrix matrix = path.matrix;
                                                Path maskPath = path.shapePath;
                                                MappedRect mapBounds = path.mappedBounds;
                                                Bitmap bitmap3 = backdrop.bitmap;
                                                // The recorder collects a flat float signature of
                                                // this frame's mask: bitmap size and scale first,
                                                // then one record per masked view. A count of -1
                                                // marks a frame where no mask could be built.
                                                path.count = 0;
                                                boolean roundedMask;
                                                if (!backdrop.closed
                                                        && targetView.getWidth() > 0
                                                        && targetView.getHeight() > 0) {
                                                    // Target-to-bitmap scale factors; a 720 px bitmap
                                                    // over a 1000 px view gives 0.72.
                                                    float mapWidth = (float) bitmap3.getWidth()
                                                            / targetView.getWidth();
                                                    float mapHeight = (float) bitmap3.getHeight()
                                                            / targetView.getHeight();
                                                    path.record(bitmap3.getWidth());
                                                    path.record(bitmap3.getHeight());
                                                    path.record(mapWidth);
                                                    path.record(mapHeight);
                                                    // The exclusion path is rebuilt from empty every
                                                    // frame with winding fill, and all shapes are added
                                                    // clockwise, so overlapping view shapes combine
                                                    // rather than cancel.
                                                    exclusions.rewind();
                                                    exclusions.setFillType(Path.FillType.WINDING);
                                                    Iterator iterator = views.entrySet().iterator();
                                                    roundedMask = false;
                                                    // Detached tracked views are removed from the weak
                                                    // map as they are met. Views that are hidden, fully
                                                    // transparent or under another root view are skipped
                                                    // but kept, and views without a recorded window
                                                    // position add nothing.
                                                    while (iterator.hasNext()) {
                                                        Map.Entry entry = (Map.Entry) iterator.next();
                                                        View sourceView = (View) entry.getKey();
                                                        ViewSnapshot snapshot = (ViewSnapshot) entry.getValue();
                                                        if (!sourceView.isAttachedToWindow()) {
                                                            iterator.remove();
                                                        } else if (sourceView.isShown()
                                                                && !(sourceView.getAlpha() <= 0.0F)
                                                                && sourceView.getRootView() == targetView.getRootView()) {
                                                            int snapshotX = snapshot.windowX;
                                                            boolean located = snapshotX != Integer.MIN_VALUE
                                                                    && snapshot.windowY != Integer.MIN_VALUE;
                                                            float[] matrixValues = snapshot.matrixValues;
                                                            if (located) {
                                                                // Untransformed views are mapped by offsetting their
                                                                // rectangle by their window position minus the
                                                                // stored origin. A transformed view enters this
                                                                // block only when its rectangle is empty, and the
                                                                // emptiness test below then skips it.
                                                                if (!snapshot.hasTransform
                                                                        || (snapshot.right <= snapshot.left
                                                                        || snapshot.bottom <= snapshot.top)) {
                                                                    int dx = snapshotX - windowLeft;
                                                                    float shiftedLeft = snapshot.left + dx;
                                                                    int dy = snapshot.windowY - windowTop;
                                                                    float shiftedTop = dy + snapshot.top;
                                                                    float shiftedRight = dx + snapshot.right;
                                                                    float shiftedBottom = dy + snapshot.bottom;
                                                                    float mapCornerRadius = snapshot.cornerRadius;
                                                                    int mapViewWidth = targetView.getWidth();
                                                                    int mapViewHeight = targetView.getHeight();
                                                                    if (shiftedRight <= shiftedLeft
                                                                            || shiftedBottom <= shiftedTop
                                                                            || mapViewWidth <= 0
                                                                            || mapViewHeight <= 0
                                                                            || mapWidth <= 0.0F
                                                                            || mapHeight <= 0.0F) {
                                                                        continue;
                                                                    }
                                                                    float mapMargin;
                                                                    // Negative padding counts as 0 for the rectangle,
                                                                    // while the transformed branch below uses the raw
                                                                    // value.
                                                                    if (maskPadding < 0.0F) {
                                                                        mapMargin = 0.0F;
                                                                    } else {
                                                                        mapMargin = maskPadding;
                                                                    }
                                                                    float mappedLeft = shiftedLeft - mapMargin;
                                                                    float mappedTop = shiftedTop - mapMargin;
                                                                    float mappedRight = shiftedRight + mapMargin;
                                                                    float mappedBottom = shiftedBottom + mapMargin;
                                                                    // Rectangles lying entirely outside the target view
                                                                    // add nothing to the mask.
                                                                    if (mappedRight <= 0.0F
                                                                            || mappedBottom <= 0.0F
                                                                            || mappedLeft >= mapViewWidth
                                                                            || mappedTop >= mapViewHeight) {
                                                                        continue;
                                                                    }
                                                                    // The corner radius is clamped to half the shorter
                                                                    // side, then grown by the margin so it follows the
                                                                    // padded outline. Example: a 100x40 view with radius
                                                                    // 30 is clamped to 20, and margin 4 makes it 24
                                                                    // before scaling.
                                                                    float mappedRadius = NumberUtils.coerceIn(mapCornerRadius, 0.0F,
                                                                            Math.min(shiftedRight - shiftedLeft,
                                                                                    shiftedBottom - shiftedTop) * 0.5F) + mapMargin;
                                                                    // Converted into bitmap pixels by the scale factors.
                                                                    // The radius is scaled separately in X and Y, so it
                                                                    // becomes elliptical when the factors differ.
                                                                    mapBounds.left = mappedLeft * mapWidth;
                                                                    mapBounds.top = mappedTop * mapHeight;
                                                                    mapBounds.right = mappedRight * mapWidth;
                                                                    mapBounds.bottom = mappedBottom * mapHeight;
                                                                    mapBounds.radiusX = mappedRadius * mapWidth;
                                                                    mapBounds.radiusY = mappedRadius * mapHeight;
                                                                }
                                                                // For transformed views, the padded rounded
                                                                // rectangle is built in the view's own coordinates,
                                                                // carried into window space by the snapshot's
                                                                // matrix, moved to the stored origin and scaled into
                                                                // bitmap pixels, so rotation or skew carries into
                                                                // the mask.
                                                                if (snapshot.hasTransform) {
                                                                    maskPath.rewind();
                                                                    float layerCornerRadius = snapshot.cornerRadius + maskPadding;
                                                                    maskPath.addRoundRect(
                                                                            snapshot.left - maskPadding,
                                                                            snapshot.top - maskPadding,
                                                                            snapshot.right + maskPadding,
                                                                            snapshot.bottom + maskPadding,
                                                                            layerCornerRadius,
                                                                            layerCornerRadius,
                                                                            Path.Direction.CW);
                                                                    matrix.setValues(matrixValues);
                                                                    float windowX = windowLeft;
                                                                    float windowY = windowTop;
                                                                    matrix.postTranslate(-windowX, -windowY);
                                                                    matrix.postScale(mapWidth, mapHeight);
                                                                    maskPath.transform(matrix);
                                                                    exclusions.addPath(maskPath);
                                                                    // Tag 1 starts a transformed record holding the raw
                                                                    // inputs instead of the mapped path; tag 2 below
                                                                    // starts a rectangle record holding mapped values.
                                                                    // The two kinds of record can therefore be told
                                                                    // apart in the signature.
                                                                    path.record(1.0F);
                                                                    path.record(snapshot.left);
                                                                    path.record(snapshot.top);
                                                                    path.record(snapshot.right);
                                                                    path.record(snapshot.bottom);
                                                                    path.record(layerCornerRadius);
                                                                    path.record(maskPadding);
                                                                    path.record(windowX);
                                                                    path.record(windowY);
                                                                    for (float value : matrixValues) {
                                                                        path.record(value);
                                                                    }
                                                                } else {
                                                                    exclusions.addRoundRect(
                                                                            mapBounds.left,
                                                                            mapBounds.top,
                                                                            mapBounds.right,
                                                                            mapBounds.bottom,
                                                                            mapBounds.radiusX,
                                                                            mapBounds.radiusY,
                                                                            Path.Direction.CW);
                                                                    path.record(2.0F);
                                                                    path.record(mapBounds.left);
                                                                    path.record(mapBounds.top);
                                                                    path.record(mapBounds.right);
                                                                    path.record(mapBounds.bottom);
                                                                    path.record(mapBounds.radiusX);
                                                                    path.record(mapBounds.radiusY);
                                                                }
                                                                // Set when any view is added to the mask,
                                                                // transformed or not; it becomes
                                                                // capture.hasExclusions.
                                                                roundedMask = true;
                                                            }
                                                        }
                                                    }
                                                    path.finish(roundedMask);
                                                } else {
                                                    // A closed buffer or a zero-sized target yields an
                                                    // empty mask marked with count -1.
                                                    path.count = -1;
                                                    path.finish(false);
                                                    roundedMask = false;
                                                }
                                                capture.hasExclusions = roundedMask;
                                                BackdropHolder backdrop3 = capture.backdropHolder;
                                                BackdropBitmap ready;
                                                // A token is issued only when the holder has none;
                                                // while one is outstanding no request is made and
                                                // the branch just reschedules. The new token copies
                                                // the holder's timestamp.
                                                if ((BackdropBitmap) backdrop3.current != null) {
                                                    ready = null;
                                                } else {
                                                    long stamp = backdrop3.timestamp;
                                                    ready = new BackdropBitmap();
                                                    ready.timestamp = stamp;
                                                    VarHandle.storeStoreFence();
                                                    backdrop3.current = ready;
                                                }
                                                if (ready != null) {
                                                    CaptureBuffer previous2 = capture.previousBackdrop;
                                                    // The previous buffer is passed on only when it is a
                                                    // different, still-open buffer that the transport is
                                                    // currently displaying; otherwise it is null.
                                                    if (previous2 == null
                                                            || (previous2 == backdrop
                                                            || previous2.closed
                                                            || transport.displayedBuffer != previous2)) {
                                                        previous2 = null;
                                                    }
                                                    // Only a weak reference to the target view goes into
                                                    // the request.
                                                    WeakReference viewRef = new WeakReference<>(targetView);
                                                    int width = targetView.getWidth();
                                                    int height2 = targetView.getHeight();
                                                    boolean hasRegions = capture.hasExclusions;
                                                    // Pre-incremented, so the first request gets frame
                                                    // number 1.
                                                    long frame2 = capture.frameCounter += 1L;
                                                    boolean probeMode2;
                                                    // Probe mode needs both the config's probing state
                                                    // and a pending probe request; the request flag is
                                                    // cleared once this capture is issued.
                                                    if (liquidConfig.isProbing() && capture.probeRequested) {
                                                        probeMode2 = true;
                                                    } else {
                                                        probeMode2 = false;
                                                    }
                                                    boolean refractionOnly = path.refractionOnly;
                                                    Matrix scratchMatrix = capture.scratchMatrix;
                                                    float[] scratchValues = capture.scratchValues;
                                                    LiquidLayer blur2 = transport.blurSettings;
                                                    BackdropMode mode3;
                                                    if (blur2 != null) {
                                                        mode3 = blur2.getShaderState();
                                                    } else {
                                                        mode3 = null;
                                                    }
                                                    // Regions are built only for refraction or blur
                                                    // shader states with an open buffer of positive
                                                    // source size. Other states give null, and any
                                                    // tracked view that cannot be mapped also sets
                                                    // regions to null for the whole frame.
                                                    BackdropMode refraction = BackdropMode.REFRACTION;
                                                    int[] regions;
                                                    collectRegions:
                                                    {
                                                        noRegions:
                                                        {
                                                            if ((mode3 == refraction
                                                                    || mode3 == BackdropMode.BLUR)
                                                                    && !backdrop.closed
                                                                    && backdrop.sourceWidth > 0
                                                                    && backdrop.sourceHeight > 0) {
                                                                // Source-to-bitmap scale factors; 720 over 1000
                                                                // gives 0.72.
                                                                float scaleX = (float) bitmap3.getWidth()
                                                                        / backdrop.sourceWidth;
                                                                float bitmapHeight = bitmap3.getHeight();
                                                                float sourceHeight = backdrop.sourceHeight;
                                                                float scaleY = bitmapHeight / sourceHeight;
                                                                boolean isRefraction = mode3 == refraction;
                                                                float mapPadding = isRefraction ? capture.refractionPadding : 0.0F;
                                                                int blurMargin;
                                                                // Blur widens each region by a kernel margin. The
                                                                // radius r is blurRadius divided by the larger
                                                                // source-to-bitmap ratio, with a floor of 0.1, and
                                                                // the margin is ceil((r * 0.57735 + 0.5) * 3).
                                                                // Example: blurRadius 20 with ratio 1000/720 gives r
                                                                // about 14.4 and margin ceil(26.4) = 27. Refraction
                                                                // uses no kernel margin and pads rectangles by
                                                                // refractionPadding instead.
                                                                if (isRefraction) {
                                                                    blurMargin = 0;
                                                                } else {
                                                                    float scaledBlurRadius = capture.blurRadius
                                                                            / Math.max((float) backdrop.sourceWidth
                                                                            / bitmap3.getWidth(), sourceHeight
                                                                            / bitmap3.getHeight());
                                                                    blurMargin = (int) (float) Math.ceil(((!(scaledBlurRadius < 0.1F)
                                                                            ? scaledBlurRadius : minBlurRadius) * 0.57735F + 0.5F) * 3.0F);
                                                                }
                                                                // Regions are packed four ints each: left, top,
                                                                // right and bottom in bitmap pixels. The array
                                                                // starts with room for four regions, doubles as
                                                                // needed, and is trimmed to the used length at the
                                                                // end.
                                                                int[] mapRegions = new int[16];
                                                                int mapCount = 0;
                                                                for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
                                                                    View sourceView2 = (View) entry.getKey();
                                                                    ViewSnapshot viewSnapshot2 = (ViewSnapshot) entry.getValue();
                                                                    if (sourceView2.isAttachedToWindow() && sourceView2.isShown()) {
                                                                        float alpha = sourceView2.getAlpha();
                                                                        // Excluded views contribute no region but do not
                                                                        // switch region clipping off.
                                                                        if (!(alpha <= 0.0F)
                                                                                && sourceView2.getRootView() == targetView.getRootView()
                                                                                && !capture.isExcluded(sourceView2)) {
                                                                            // A view that cannot be mapped turns off region clipping for this frame
                                                                            if (viewSnapshot2.windowX == Integer.MIN_VALUE
                                                                                    || viewSnapshot2.windowY == Integer.MIN_VALUE) {
                                                                                break noRegions;
                                                                            }
                                                                            // For refraction, computeRelative fills
                                                                            // scratchValues; a positive second value together
                                                                            // with a non-zero third switches regions off for
                                                                            // this frame.
                                                                            if (isRefraction) {
                                                                                capture.frameTimer.computeRelative(
                                                                                        sourceView2,
                                                                                        targetView,
                                                                                        scratchValues);
                                                                                if (scratchValues[1] > 0.0F
                                                                                        && scratchValues[2] != 0.0F) {
                                                                                    break noRegions;
                                                                                }
                                                                            }
                                                                            Matrix mappedMatrix2;
                                                                            // A transformed view needs computeMatrix to produce
                                                                            // a matrix into the target's space, and regions are
                                                                            // switched off if it cannot. Untransformed views are
                                                                            // moved by their window offset from the stored
                                                                            // origin instead.
                                                                            if (viewSnapshot2.hasTransform) {
                                                                                if (!capture.dirtyTracker.computeMatrix(
                                                                                        viewSnapshot2.matrixValues,
                                                                                        targetView,
                                                                                        scratchMatrix)) {
                                                                                    break noRegions;
                                                                                }
                                                                                mappedMatrix2 = scratchMatrix;
                                                                            } else {
                                                                                mappedMatrix2 = null;
                                                                            }
                                                                            // Checked before writing four values, so the array
                                                                            // grows whenever the next region would not fit.
                                                                            int nextCount = mapCount + 4;
                                                                            if (nextCount > mapRegions.length) {
                                                                                mapRegions = Arrays.copyOf(mapRegions, mapRegions.length * 2);
                                                                            }
                                                                            float offsetX = viewSnapshot2.windowX - windowLocation[0];
                                                                            float offsetY = viewSnapshot2.windowY - windowLocation[1];
                                                                            int bitmapWidth = bitmap3.getWidth();
                                                                            int bitmapHeight2 = bitmap3.getHeight();
                                                                            // Rectangles are outset by the padding plus one
                                                                            // pixel in view space. After scaling they are
                                                                            // rounded outward, widened by the blur margin plus
                                                                            // two more pixels, and clamped to the bitmap.
                                                                            // Example: under blur, a left edge of 100 with scale
                                                                            // 0.72 and margin 27 gives floor(99 * 0.72) - 29 =
                                                                            // 42.
                                                                            float outset = mapPadding + 1.0F;
                                                                            RectF mappedRect = (RectF) capture.regionMapper.rect;
                                                                            mappedRect.set(viewSnapshot2.left - outset,
                                                                                    viewSnapshot2.top - outset,
                                                                                    viewSnapshot2.right + outset,
                                                                                    viewSnapshot2.bottom + outset);
                                                                            if (mappedMatrix2 != null) {
                                                                                mappedMatrix2.mapRect(mappedRect);
                                                                            } else {
                                                                                mappedRect.offset(offsetX, offsetY);
                                                                            }
                                                                            int mapPadding2 = blurMargin + 2;
                                                                            mapRegions[mapCount] = NumberUtils.coerceIn((int) (float) Math.floor(mappedRect.left * scaleX) - mapPadding2, 0, bitmapWidth);
                                                                            mapRegions[mapCount + 1] = NumberUtils.coerceIn((int) (float) Math.floor(mappedRect.top * scaleY) - mapPadding2, 0, bitmapHeight2);
                                                                            mapRegions[mapCount + 2] = NumberUtils.coerceIn((int) (float) Math.ceil(mappedRect.right * scaleX) + mapPadding2, 0, bitmapWidth);
                                                                            mapRegions[mapCount + 3] = NumberUtils.coerceIn((int) (float) Math.ceil(mappedRect.bottom * scaleY) + mapPadding2, 0, bitmapHeight2);
                                                                            mapCount = nextCount;
                                                                        }
                                                                    }
                                                                }
                                                                // An empty list, when no view qualified, is a valid
                                                                // result distinct from null.
                                                                regions = Arrays.copyOf(mapRegions, mapCount);
                                                                break collectRegions;
                                                            }
                                                        }
                                                        regions = null;
                                                    }
                                                    // The request bundles this frame's token, the chosen
                                                    // buffer, the latest and previous buffers, the
                                                    // target size, the exclusion path and the regions;
                                                    // its status starts as FAILED.
                                                    CaptureRequest request = new CaptureRequest();
                                                    request.token = ready;
                                                    request.buffer = backdrop;
                                                    request.latest = lastBackdrop;
                                                    request.viewRef = viewRef;
                                                    request.width = width;
                                                    request.height = height2;
                                                    request.exclusionPath = exclusions;
                                                    request.hasExclusions = hasRegions;
                                                    request.previous = previous2;
                                                    request.frameNumber = frame2;
                                                    request.probe = probeMode2;
                                                    request.refractionOnly = refractionOnly;
                                                    request.regions = regions;
                                                    request.status = CaptureStatus.FAILED;
                                                    VarHandle.storeStoreFence();
                                                    // Swap the recorded mask buffers so the next frame can be compared
                                                    float[] scratchRegions = path.previousValues;
                                                    path.previousValues = path.values;
                                                    path.previousCount = path.count;
                                                    path.values = scratchRegions;
                                                    // The old array becomes the working buffer for the
                                                    // next frame, so the swap allocates nothing.
                                                    path.count = 0;
                                                    // While pendingRequest is set, later frames skip
                                                    // capture. The next allowed capture is one
                                                    // configured frame interval after this frame.
                                                    capture.probeRequested = false;
                                                    capture.pendingRequest = request;
                                                    capture.nextCaptureTimeNanos = frameTimeNanos + liquidConfig.frameIntervalNanos;
                                                    WeakReference controllerRef = new WeakReference<>(capture);
                                                    // The copy callback runs on a dedicated background
                                                    // thread, created on first use and cached on the
                                                    // controller. If the controller is released or the
                                                    // thread cannot be started, the main handler is used
                                                    // instead.
                                                    Handler handler = capture.captureHandler;
                                                    if (handler == null) {
                                                        if (!capture.released) {
                                                            Object threadResult;
                                                            try {
                                                                // Thread start is wrapped in a caught result. A
                                                                // failed start leaves captureHandler null, so the
                                                                // next capture tries again.
                                                                HandlerThread handlerThread = new HandlerThread("Lumen-LiquidCapture");
                                                                threadResult = handlerThread;
                                                                handlerThread.start();
                                                            } catch (Throwable error2) {
                                                                threadResult = CoreUtils.wrapThrowable(error2);
                                                            }
                                                            HandlerThread captureThread = (HandlerThread) (threadResult instanceof kotlin.Result.Failure
                                                                    ? null : threadResult);
                                                            if (captureThread != null) {
                                                                Looper handlerLooper = captureThread.getLooper();
                                                                handler = new Handler(handlerLooper);
                                                                capture.captureThread = captureThread;
                                                                capture.captureHandler = handler;
                                                            } else {
                                                                handler = null;
                                                            }
                                                        } else {
                                                            handler = null;
                                                        }
                                                    }
                                                    if (handler == null) {
                                                        handler = capture.mainHandler;
                                                    }
                                                    // The listener gets the recorder, the request, and
                                                    // both a strong and a weak reference to the
                                                    // controller. It is fenced so these fields are
                                                    // visible before PixelCopy calls it on the handler's
                                                    // thread.
                                                    CopyCallback callback2 = new CopyCallback();
                                                    callback2.recorder = path;
                                                    callback2.request = request;
                                                    callback2.controller = capture;
                                                    callback2.controllerRef = controllerRef;
                                                    VarHandle.storeStoreFence();
                                                    Object requestResult;
                                                    try {
                                                        bitmap3.getWidth();
                                                        bitmap3.getHeight();
                                                        // PixelCopy copies the window area in captureBounds
                                                        // into the bitmap, scaling it to the bitmap's size,
                                                        // and reports to the listener on the given handler.
                                                        // A synchronous throw is caught and the request is
                                                        // finished at once with code 4.
                                                        PixelCopy.request(capture.host.getWindow(), captureBounds, bitmap3, callback2, handler);
                                                        requestResult = kotlin.Unit.INSTANCE;
                                                    } catch (Throwable captureError) {
                                                        requestResult = CoreUtils.wrapThrowable(captureError);
                                                    }
                                                    if (requestResult instanceof kotlin.Result.Failure) {
                                                        capture.finishRequest(request, 4);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Waits 120 ms of frame time before the next attempt.
                                    capture.nextCaptureTimeNanos = frameTimeNanos + 120_000_000L;
                                }
                            }
                        }
                        // Runs whenever the controller was active and capture not blocked, and no
                        // request was left in flight, which includes every early exit above. A
                        // released, inactive or paused controller, a mode other than realtime, or
                        // blocked capture schedules nothing here.
                        if (capture.pendingRequest == null) {
                            capture.scheduleCapture();
                        }
                    }
                }
                return;
            }
            case 3: {
                // Slider animation: springs for value, stretch, press and the two prism scales,
                // plus a timed eased tween, all advanced by one clamped time step. The frame is
                // posted again while any of them is still moving.
                Slider slider = (Slider) target;
                Spring endScaleSpring = slider.scaleEndSpring;
                Spring startScaleSpring = slider.scaleStartSpring;
                Spring pressSpring = slider.pressSpring;
                Spring stretchSpring = slider.stretchSpring;
                Spring valueSpring = slider.valueSpring;
                float eased = 0.0F;
                slider.frameCallbackPending = false;
                if (slider.isAttachedToWindow()) {
                    long lastNanos = slider.frameTime;
                    float dt;
                    // The first frame uses 1/60 s; later steps are the real elapsed time clamped
                    // to 0 to 50 ms.
                    if (lastNanos == 0L) {
                        dt = 0.016666668F;
                    } else {
                        dt = NumberUtils.coerceIn((frameTimeNanos - lastNanos) / 1.0E9F, 0.0F, 0.05F);
                    }
                    slider.frameTime = frameTimeNanos;
                    boolean animating = false;
                    // While the thumb is dragged, the value and stretch springs are left alone.
                    // Otherwise value follows progress (stiffness 420, damping 0.82) and stretch
                    // relaxes to 0. Each spring is snapped to its target once inside its
                    // tolerance; otherwise it keeps the loop running.
                    if (!slider.dragging) {
                        valueSpring.step(dt, slider.progress, 420.0F, 0.82F);
                        if (valueSpring.isSettled(slider.progress, 0.0001F)) {
                            valueSpring.reset(slider.progress);
                        } else {
                            animating = true;
                        }
                        stretchSpring.step(dt, 0.0F, 380.0F, 0.55F);
                        if (stretchSpring.isSettled(0.0F, 0.1F)) {
                            stretchSpring.reset(0.0F);
                        } else {
                            animating = true;
                        }
                    }
                    // Press always follows pressProgress, with tolerance 0.001.
                    pressSpring.step(dt, slider.pressProgress, 520.0F, 0.9F);
                    if (pressSpring.isSettled(slider.pressProgress, 0.001F)) {
                        pressSpring.reset(slider.pressProgress);
                    } else {
                        animating = true;
                    }
                    // Only the PRISM style animates the start and end scales, toward scaleForPress
                    // of 1.45 and 1.35 respectively.
                    if (slider.style == SliderStyle.PRISM) {
                        float prismStart = slider.scaleForPress(1.45F);
                        float prismEnd = slider.scaleForPress(1.35F);
                        startScaleSpring.step(dt, prismStart, 250.0F, 0.6F);
                        endScaleSpring.step(dt, prismEnd, 250.0F, 0.7F);
                        if (startScaleSpring.isSettled(prismStart, 0.001F)) {
                            startScaleSpring.reset(prismStart);
                        } else {
                            animating = true;
                        }
                        if (endScaleSpring.isSettled(prismEnd, 0.001F)) {
                            endScaleSpring.reset(prismEnd);
                        } else {
                            animating = true;
                        }
                    }
                    // A positive animDuration marks a running tween from animFrom to animTarget.
                    // Progress is elapsed milliseconds over the duration, clamped to 0..1; for
                    // example, 150 ms into a 300 ms tween gives 0.5.
                    long duration = slider.animDuration;
                    if (duration > 0L) {
                        float progress = NumberUtils.coerceIn((frameTimeNanos - slider.animStartTime) / 1.0E6F / duration, 0.0F, 1.0F);
                        float from = slider.animFrom;
                        float range = slider.animTarget - from;
                        // Non-finite or zero progress leaves eased at 0, so the output stays at
                        // animFrom.
                        if (Math.abs(progress) <= Float.MAX_VALUE && !(progress <= 0.0F)) {
                            if (progress >= 1.0F) {
                                eased = 1.0F;
                            } else {
                                // Find the curve parameter for this progress by bisection, then evaluate the curve
                                float t1 = progress;
                                float low = 0.0F;
                                float high = 1.0F;
                                // 24 halvings of [0, 1] find the t where the tested cubic, which
                                // with its zero coefficients reduces to t^3, reaches progress. The
                                // output is then t^3 + 3(1 - t)t^2. Example: progress 0.5 gives t
                                // about 0.794 and eased about 0.89.
                                for (int i = 0; i < 24; i++) {
                                    t1 = (low + high) / 2.0F;
                                    float inverse = 1.0F - t1;
                                    float weight = inverse * 3.0F;
                                    if (t1 * t1 * t1 + (weight * t1 * t1 * 0.0F + inverse * weight * t1 * 0.0F) < progress) {
                                        low = t1;
                                    } else {
                                        high = t1;
                                    }
                                }
                                float inverse = 1.0F - t1;
                                float weight = inverse * 3.0F;
                                eased = t1 * t1 * t1 + (weight * t1 * t1 * 1.0F + inverse * weight * t1 * 0.0F);
                            }
                        }
                        // The interpolated value goes to previousAnimTarget. On completion it is
                        // set to exactly animTarget and the duration is cleared, which ends the
                        // tween.
                        slider.previousAnimTarget = range * eased + from;
                        if (progress >= 1.0F) {
                            slider.previousAnimTarget = slider.animTarget;
                            slider.animDuration = 0L;
                        } else {
                            animating = true;
                        }
                    }
                    // The frame's spring and tween values are applied before deciding whether to
                    // continue. When nothing moves, frameTime is reset so the next start uses the
                    // default first step.
                    slider.applyAnimationFrame();
                    if (animating) {
                        slider.frameCallbackPending = true;
                        Choreographer.getInstance().postFrameCallback(slider.frameCallback);
                    } else {
                        slider.frameTime = 0L;
                    }
                }
                return;
            }
            case 4:
                applyPageCurl(frameTimeNanos);
                return;
            case 5: {
                // A FrameLoop's frame; target is the loop's key, nulled when the loop cancels it.
                ExecutionContext key = (ExecutionContext) target;
                if (key != null) {
                    // The pending callback is cleared before onFrame, so the driver records no
                    // outstanding callback while the frame runs.
                    FrameLoop loop = (FrameLoop) key.data;
                    loop.driver.pendingCallback = null;
                    loop.onFrame();
                }
                return;
            }
            default: {
                // Posts a ContextTask for the target Context to the main looper as an asynchronous
                // message, after 5000 ms plus a random 0 to 999 ms.
                Context context = (Context) target;
                Handler handler = Handler.createAsync(Looper.getMainLooper());
                int jitter = new Random().nextInt(Math.max(1000, 1));
                ContextTask task = new ContextTask((byte) 0);
                task.context = context;
                VarHandle.storeStoreFence();
                handler.postDelayed(task, jitter + 5000);
                return;
            }
        }
    }
}
