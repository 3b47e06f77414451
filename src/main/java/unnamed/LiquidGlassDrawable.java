/*
 * Draws a rounded glass panel whose backdrop comes from a shared capture controller. Each frame it
 * picks between a GPU capture layer, a captured backdrop frame and a plain tinted round rect.
 * draw() first resolves the host view's screen position and, for a Shape host, its live bounds,
 * radius and tint. On hardware canvases it registers tree observers per root and records a
 * snapshot per host in the controller. It then loops over capture backends; when a backend fails
 * it retires it and asks the retry policy whether to retry or fall back to translucent.
 */
package unnamed;

import kotlin.Unit;
import kotlin.Result;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * The public fields must be set before the first draw: controller, clipRect, boundsF, screenOffset
 * and shapeModel are dereferenced without null checks, and screenOffset needs at least two slots.
 */
public final class LiquidGlassDrawable extends Drawable implements ShadowableDrawable {
    public LiquidCaptureController controller;
    public RectF boundsF;
    /**
     * Scratch rect filled from a Shape host's bounds; draw swaps in getBounds() locally when those
     * bounds are degenerate or there is no Shape host.
     */
    public Rect clipRect;
    /**
     * Reused each frame: getLocationOnScreen writes x into slot 0 and y into slot 1, and draw
     * zeroes both when there is no host view.
     */
    public int[] screenOffset;
    public ShapeType shapeType;
    public int tint;
    public float cornerRadius;
    /**
     * Kept within 0..255 by setAlpha; draw uses it directly as an int alpha and also divides it by
     * 255 for capture layers.
     */
    public int alpha;
    public ProgressAnimator shapeModel;

    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override public int getAlpha() { return alpha; }

    @Override
    public void setAlpha(int a) {
        // Out-of-range input is clamped, not rejected: 300 becomes 255 and -5 becomes 0.
        alpha = NumberUtils.coerceIn(a, 0, 255);
        invalidateSelf();
    }

    /**
     * Color filters are ignored; only tint and alpha set the colour.
     */
    @Override public void setColorFilter(ColorFilter cf) {}

    @Override
    public void getOutline(Outline outline) {
        // Empty bounds give an empty outline; otherwise the outline uses the cornerRadius field,
        // not the radius a Shape host may supply during draw.
        if (getBounds().isEmpty()) { outline.setEmpty(); return; }
        outline.setRoundRect(getBounds(), cornerRadius);
    }

    @Override
    public void setShapeRadius(float r, DrawContext ctx) {
        // Redraws only when setTarget reports a change; the second argument comes from the context
        // and depends on this drawable's shape type.
        if (shapeModel.setTarget(r, ctx.alphaFor(shapeType))) invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        var shape = shapeType;
        var c = controller;
        Rect clip = clipRect;
        int[] offset = screenOffset;
        RectF local = boundsF;

        Drawable.Callback callback = getCallback();
        // Only a View callback counts as a host; any other callback, or none, leaves host null,
        // which skips all tracking and uses screen offset (0,0).
        View host = callback instanceof View ? (View) callback : null;
        if (host != null) {
            host.getLocationOnScreen(offset);
        } else {
            offset[0] = 0;
            offset[1] = 0;
        }
        Rect bounds = getBounds();
        float radius = cornerRadius;
        int tint = this.tint;
        int screenX = offset[0], screenY = offset[1];
        Shape sibling = host instanceof Shape ? (Shape) host : null;
        if (sibling != null) {
            sibling.readBounds(local);
            // Zero or negative sibling width or height falls back to the drawable's own bounds and
            // keeps the cornerRadius and tint fields.
            if (local.width() > 0F && local.height() > 0F) {
                // Floor and ceil widen the rect outward so fractional bounds are covered, e.g.
                // left 10.4 becomes 10 and right 50.2 becomes 51.
                clip.set((int) (float) Math.floor(local.left), (int) (float) Math.floor(local.top),
                         (int) (float) Math.ceil(local.right), (int) (float) Math.ceil(local.bottom));
                radius = sibling.getCornerRadius();
                tint = sibling.getTint();
            } else {
                clip = bounds;
            }
        } else {
            clip = bounds;
        }
        // Observer registration and snapshots happen only with a host view on a
        // hardware-accelerated canvas.
        if (host != null && canvas.isHardwareAccelerated()) {
            int hostX = offset[0], hostY = offset[1];
            var tracked = c.trackedViews;
            var buffers = c.dirtyTracker;
            if (!c.closed) {
                View root = host.getRootView();
                float[] matrix = c.lastMatrixValues;
                var vto = root.getViewTreeObserver();
                var registry = c.viewObservers;
                var prev = registry.get(root);
                // The stored registration is reused only if its weak observer still points at this
                // root's current ViewTreeObserver and that observer is alive; a replaced or dead
                // observer forces re-registration.
                boolean valid = (prev != null ? prev.observer.get() : null) == vto && vto.isAlive();
                if (!valid) {
                    // Stale listeners are removed first so a root never carries two sets.
                    if (prev != null) c.unregisterObservers(prev);
                    var weakRoot = new WeakReference<View>(root);
                    // Each listener holds the root weakly; the store fences publish the listener
                    // fields before the objects are handed to the observer.
                    var frame = new PreDrawListener(); frame.weakRoot = weakRoot; frame.owner = c; VarHandle.storeStoreFence();
                    var scroll = new ScrollListener(); scroll.weakRoot = weakRoot; scroll.owner = c; VarHandle.storeStoreFence();
                    var draw = new DrawListener(); draw.weakRoot = weakRoot; draw.owner = c; VarHandle.storeStoreFence();
                    var weakVto = new WeakReference<ViewTreeObserver>(vto);
                    var state = new PendingState();
                    var holder = new ListenerHolder();
                    holder.observer = weakVto;
                    holder.frameListener = frame;
                    holder.scrollListener = scroll;
                    holder.drawListener = draw;
                    holder.pending = state;
                    var writeBuf = new ValueWriter(); writeBuf.writer = new float[9]; VarHandle.storeStoreFence();
                    holder.writeBuf = writeBuf; VarHandle.storeStoreFence();
                    // Seeds the write buffer with the root's transform only when the capture
                    // succeeds.
                    if (buffers.captureTransform(root, matrix)) writeBuf.writeFloatsIfChanged(matrix);
                    // The holder is stored before the listeners are attached.
                    registry.put(root, holder);
                    vto.addOnPreDrawListener(holder.frameListener);
                    vto.addOnScrollChangedListener(holder.scrollListener);
                    vto.addOnDrawListener(holder.drawListener);
                }
                ViewSnapshot previous = tracked.get(host);
                ViewSnapshot snap;
                // A new snapshot gets a fresh 9-value transform and offsets of Integer.MIN_VALUE,
                // and is stored keyed by the host for later frames to compare against.
                if (previous == null) { snap = new ViewSnapshot(); snap.options = new InspectionOptions(); snap.transform = new float[9]; snap.offsetX = Integer.MIN_VALUE; snap.offsetY = Integer.MIN_VALUE; VarHandle.storeStoreFence(); tracked.put(host, snap); } else { snap = previous; }
                // A null shape keeps whatever shape the snapshot already recorded.
                if (shape != null) snap.shape = shape;
                // An already tracked shape in the host window moved or changed
                // its radius: boost the following frames.
                if (previous != null && host instanceof Shape
                        && host.getRootView() == (c.hostView != null ? c.hostView.getRootView() : null)
                        && (previous.left != clip.left || previous.top != clip.top
                            || previous.right != clip.right || previous.bottom != clip.bottom
                            || previous.scale != radius)) {
                    // Stamps the interaction time and asks for a boosted frame.
                    c.lastInteractionNanos = System.nanoTime();
                    boolean wasActive = c.boostActive;
                    c.boostFrame();
                    // boostPending is raised only when this call switched boosting on, not when it
                    // was already active.
                    if (!wasActive && c.boostActive) {
                        c.boostPending = true;
                    }
                }
                // The snapshot is overwritten after the comparison above, so the next frame
                // compares against this frame's clip and radius.
                snap.left = clip.left; snap.top = clip.top; snap.right = clip.right; snap.bottom = clip.bottom;
                snap.scale = radius; snap.offsetX = hostX; snap.offsetY = hostY;
                // When capture fails, captured stays false and the later mapping to the root
                // matrix is skipped.
                snap.captured = buffers.captureTransform(host, snap.transform);
            }
        }
        int alpha = this.alpha;
        // The placement scale is picked by shape ordinal; when computeFrame returns null, the
        // controller's layer pool serves as the layer.
        var transform = shapeModel.computeFrame(c.placementScales[shape.ordinal()]);
        Paint paint = c.fillPaint;
        CaptureMode captureMode = c.mode;
        Matrix matrix = c.tempMatrix;
        int[] rootOffset = c.rootOffset;
        CaptureSource capture = c.backendSelector;
        MotionState motion = c.viewState.lookup(host == null ? c.hostView : host);
        TouchTracker layer = transform == null ? c.layerPool : transform;
        boolean morphing = motion != null;
        // Without motion state for the view, scale is 1 and intensity 0.
        float motionScale = morphing ? motion.endValue : 1F;
        float motionIntensity = morphing ? motion.velocity : 0F;
        int minSide = Math.min(clip.width(), clip.height());
        // The radius is clamped to half the shorter side, e.g. a 100x40 clip with radius 30 gives
        // 20; a negative side clamps to 0.
        float safeRadius = NumberUtils.coerceIn(radius, 0F, (minSide < 0 ? 0 : minSide) * 0.5F);
        if (!c.closed && !c.backdropRequested) {
            if (!canvas.isHardwareAccelerated()) {
                // A software canvas skips capture entirely and draws the glass pass alone.
                c.drawGlass(canvas, clip, safeRadius, alpha, tint, shape, true, false, null, layer);
                return;
            }
            // The host lives in another window than the controller's host view.
            boolean crossWindow = host != null && host.getRootView() != (c.hostView != null ? c.hostView.getRootView() : null);
            View inspectionRoot = c.hostView;
            float[] hostMatrix = null;
            if (host != null) {
                ViewSnapshot snap = c.trackedViews.get(host);
                if (snap != null && snap.captured) hostMatrix = snap.transform;
            }
            // The matrix is dropped when there is no captured host transform, no controller host
            // view, or the mapping fails; layers then draw with a null matrix.
            if (hostMatrix == null || inspectionRoot == null || !c.dirtyTracker.mapToRoot(hostMatrix, inspectionRoot, matrix)) {
                matrix = null;
            }
            c.frameTimer.computeTransform(host, inspectionRoot, c.tmpTranslation);
            // Effect state is used only for floating shapes in the controller's own window;
            // visible is reset here and set again only if the shared path draws.
            EffectState effectState = shape == ShapeType.FLOATING && host != null && !crossWindow
                    ? c.liquidViews.get(host) : null;
            if (effectState != null) effectState.visible = false;
            boolean drewBackdrop = false;
            // Each pass either draws and breaks, falls back and breaks, retries via continue, or
            // throws; a closed controller ends the loop.
            while (!c.closed) {
                LiquidLayer runtimeLayer = capture.currentLayer;
                if (runtimeLayer == null) {
                    runtimeLayer = capture.hasPendingLayer() ? capture.currentLayer : null;
                }
                if (runtimeLayer == null) {
                    // With no current or pending layer, the controller goes translucent and the
                    // loop ends.
                    c.fallbackToTranslucent();
                    break;
                }
                Object result;
                try {
                    BackdropMode gpuCapture = runtimeLayer.getShaderState();
                    result = UnitResult.INSTANCE;
                    if (gpuCapture != BackdropMode.TRANSLUCENT) {
                        if (crossWindow) {
                            // A separate layer is created from the backdrop for hosts in another
                            // window.
                            LiquidLayer captureLayer = capture.createLayer(c.backdrop);
                            boolean layerDrawn = false;
                            if (captureLayer != null) {
                                Object drawResult;
                                try {
                                    captureLayer.setCallback(layer);
                                    // The origin is relative to the root offset, e.g. screen
                                    // (300,500) with root offset (0,80) gives (300,420).
                                    int originX = screenX - rootOffset[0], originY = screenY - rootOffset[1];
                                    // The alpha fraction is scaled by a per-ordinal factor, e.g.
                                    // alpha 204 with factor 1 gives 0.8.
                                    float captureAlpha = alpha / 255F * switch (shape.ordinal()) { case 2 -> 0.62F; case 7 -> 0.55F; case 8 -> 0.65F; default -> 1F; };
                                    captureLayer.draw(canvas, clip, safeRadius, originX, originY, 1F, 0F, captureAlpha, false, matrix, c.tmpTranslation);
                                    drawResult = UnitResult.INSTANCE;
                                } catch (Throwable ex) {
                                    drawResult = ResultFailures.create(ex);
                                }
                                // A failed cross-window draw releases every capture layer and
                                // marks the source failed, but is not rethrown; control falls
                                // through to the backdrop paint below.
                                if (ResultValues.exceptionOrNull(drawResult) != null) {
                                    capture.releaseAll();
                                    capture.layerFailed = true;
                                }
                                layerDrawn = !(drawResult instanceof Result.Failure);
                            }
                            if (!layerDrawn) {
                                // No capture layer drew: paint the captured backdrop instead.
                                drewBackdrop = true;
                                CaptureFrame frame = c.backdrop;
                                // A missing or released frame paints no backdrop, yet drewBackdrop
                                // is already true and so selects the translucent glass fallback.
                                if (frame != null && !frame.released) {
                                    float x = screenX - rootOffset[0], y = screenY - rootOffset[1];
                                    float factor = switch (shape.ordinal()) { case 2 -> 0.62F; case 7 -> 0.55F; case 8 -> 0.65F; default -> 1F; };
                                    // Alpha for the frame is factor times alpha times the layer
                                    // scale, converted to int.
                                    frame.draw(canvas, clip, safeRadius, x, y, GlassUtils.safeFloatToInt(factor * alpha * layer.scale), matrix, c.tmpTranslation);
                                }
                            }
                        } else {
                            // drawChromeBackdrop runs only when effect state and a host exist; its
                            // result decides whether the runtime layer is skipped.
                            boolean sharedPath = effectState != null && host != null
                                    && c.drawChromeBackdrop(effectState, canvas, clip, safeRadius, GlassUtils.safeFloatToInt(alpha * layer.scale), host);
                            if (!sharedPath) {
                                // The previous backdrop is preferred over the current one.
                                CaptureFrame frame = c.previousBackdrop != null ? c.previousBackdrop : c.backdrop;
                                // Thrown inside the try, so it is handled like any other backend
                                // failure below.
                                if (frame == null) throw new IllegalStateException("GPU Liquid backend has no backdrop source");
                                runtimeLayer.setCallback(layer);
                                int originX = screenX - rootOffset[0], originY = screenY - rootOffset[1];
                                // In realtime capture, floating shapes scale at least 1.15 (motion
                                // 1.0 gives 1.15, 1.3 stays 1.3); other modes draw at scale 1.
                                float scale = captureMode == CaptureMode.REALTIME_CAPTURE
                                        ? (shape == ShapeType.FLOATING ? Math.max(motionScale, 1.15F) : motionScale)
                                        : 1F;
                                float intensity = captureMode == CaptureMode.REALTIME_CAPTURE ? motionIntensity : 0F;
                                float captureAlpha = alpha / 255F * switch (shape.ordinal()) {
                                    case 2 -> 0.62F;
                                    case 7 -> 0.55F;
                                    case 8 -> 0.65F;
                                    default -> 1F;
                                };
                                // Only blur mode also applies the layer scale to alpha.
                                captureAlpha *= runtimeLayer.getShaderState() == BackdropMode.BLUR ? layer.scale : 1F;
                                boolean interacting = c.boostActive;
                                // Reads as (interacting and not pending) or motionScale above 1.
                                boolean autofade = interacting && !c.boostPending || motionScale > 1F;
                                runtimeLayer.draw(canvas, clip, safeRadius, originX, originY, scale, intensity, captureAlpha, autofade, matrix, c.tmpTranslation);
                            }
                            if (effectState != null) effectState.visible = sharedPath;
                        }
                    }
                    // The glass pass follows the backdrop on every non-failing pass, including
                    // translucent mode where no backdrop is drawn.
                    boolean finalShader = runtimeLayer.getShaderState() == BackdropMode.TRANSLUCENT;
                    boolean translucentFallback = crossWindow && drewBackdrop;
                    GlowLegibility legibility = shape == ShapeType.FLOATING && host != null
                            ? c.viewModes.get(host) : null;
                    c.drawGlass(canvas, clip, safeRadius, alpha, tint, shape, finalShader, translucentFallback, legibility, layer);
                } catch (Throwable ex) {
                    result = ResultFailures.create(ex);
                }
                // Success marks a pending draw for the post below and leaves the loop.
                if (!(result instanceof Result.Failure)) {
                    c.pendingDraw = true;
                    break;
                }
                // The backend failed while drawing: drop it and pick the next one.
                BackdropMode failedGpu = runtimeLayer.getShaderState();
                CaptureFrame failedFrame = c.previousBackdrop != null ? c.previousBackdrop : c.backdrop;
                var reasons = capture.failureReasons;
                // Only the first failure reason per mode is kept.
                if (reasons.get(failedGpu) == null) {
                    reasons.put(failedGpu, "runtime-draw-failed");
                }
                // A refraction failure also releases every capture layer.
                if (failedGpu == BackdropMode.REFRACTION) {
                    capture.releaseAll();
                }
                capture.pendingModes.remove(failedGpu);
                // The failed mode's executor is removed from the map before closing.
                AutoCloseable closeable = capture.executors.remove(failedGpu);
                if (closeable != null) {
                    if (closeable instanceof AutoCloseable) {
                        try {
                            closeable.close();
                        } catch (Exception ex) {
                            // A close failure is rethrown unchanged and aborts this draw.
                            throw rethrow(ex);
                        }
                    } else {
                        if (!(closeable instanceof ExecutorService)) {
                            throw new IllegalArgumentException();
                        }
                        ExecutorService service = (ExecutorService) closeable;
                        if (service != ForkJoinPool.commonPool()) {
                            boolean terminated = service.isTerminated();
                            if (!terminated) {
                                service.shutdown();
                                boolean interrupted = false;
                                while (!terminated) {
                                    try {
                                        terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                    } catch (InterruptedException ex) {
                                        if (!interrupted) {
                                            service.shutdownNow();
                                            interrupted = true;
                                        }
                                    }
                                }
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                    }
                }
                LiquidLayer current = capture.currentLayer;
                // The current layer is cleared only if it belongs to the failed mode.
                if ((current != null ? current.getShaderState() : null) == failedGpu) {
                    capture.currentLayer = null;
                }
                RetryState recovery;
                // No further attempt from the retry policy means exhausted.
                if (capture.retryPolicy.nextAttempt(failedGpu) == null) {
                    recovery = RetryState.EXHAUSTED;
                } else {
                    boolean ready = capture.hasPendingLayer();
                    // With a layer pending and the failed frame still live, ensureBackdrop must
                    // accept that frame, or recovery is exhausted.
                    if (ready && failedFrame != null && !failedFrame.released) {
                        if (!capture.ensureBackdrop(failedFrame)) {
                            recovery = RetryState.EXHAUSTED;
                        } else {
                            capture.lastBackdrop = failedFrame;
                            recovery = ready ? RetryState.ACTIVATED : RetryState.NONE_READY;
                        }
                    } else {
                        recovery = ready ? RetryState.ACTIVATED : RetryState.NONE_READY;
                    }
                }
                // Ordinal 0 goes straight to the translucent fallback, 1 invalidates and retries
                // the loop, 2 invalidates and then falls back, and any other ordinal throws.
                int ordinal = recovery.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        c.invalidateAll();
                        continue;
                    }
                    if (ordinal != 2) {
                        Errors.throwUnsupported();
                        return;
                    }
                    c.invalidateAll();
                }
                c.fallbackToTranslucent();
                break;
            }
            View poster = c.hostView;
            // A task is posted only when a draw succeeded, the host view is shown, and no task is
            // already outstanding while taskPosted stays set.
            if (poster != null && !c.closed && !c.backdropRequested && !c.taskPosted && c.pendingDraw && poster.isShown()) {
                c.taskPosted = true;
                var frame = new TaskRunnable((byte) 3);
                frame.target = c;
                VarHandle.storeStoreFence();
                // Posting to the host view's queue runs the task after this draw returns.
                poster.post(frame);
            }
            return;
        }
        // Controller closed or backdrop requested: plain tinted round rect.
        paint.setColor(Colors.withAlpha(tint, alpha));
        canvas.drawRoundRect(clip.left, clip.top, clip.right, clip.bottom, safeRadius, safeRadius, paint);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passes through untouched; the declared
        // return type lets callers write throw rethrow(ex) to end a branch.
        throw (T) thrown;
    }
}
