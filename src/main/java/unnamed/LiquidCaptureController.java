/*
 * Drives a capture loop for glass views on the main thread. scheduleCapture posts frameCallback
 * through Choreographer at the next capture time. finishRequest brings a PixelCopy result back
 * onto the main handler, publishes the buffer as the latest backdrop, redraws hostView and
 * schedules the next capture. The frameScheduled flag keeps one frame callback pending, and
 * active, paused, released and captureMode gate scheduleCapture. stopRendering and resetBackdrop
 * tear the buffers down.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function2;

/**
 * Realtime glass capture controller: schedules capture frames (FrameDispatcher kind 2), keeps the
 * refresh-rate boost alive (TaskRunnable kind 2) and installs gradient backdrops (TaskRunnable kind 0).
 */
public final class LiquidCaptureController {
    /** Held in pendingBackdropRef while a backdrop is being built; the builder installs only over it. */
    public static final Object LOCK = new Object();

    public final AtomicReference pendingBackdropRef = new AtomicReference();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int[] rootOffset = new int[2];
    public final FrameDispatcher frameCallback = new FrameDispatcher((byte) 2);
    public final TaskRunnable refreshTask = new TaskRunnable((byte) 1);
    public final TaskRunnable nodeRefreshTask = new TaskRunnable((byte) 2);
    public ColorScheme config;
    public int maxWidth;
    public int maxHeight;
    public RefreshRateController frameScheduler;
    public CancellationSignal cancelToken = new CancellationSignal();
    public ViewPointResolver viewState;
    public View hostView;
    public DispatchingFunction pendingCallback;
    public long frameCounter;
    public CaptureMode captureMode;
    public RefreshRateController liquidConfig;
    public final LiquidTransport transport = new LiquidTransport();
    public final int[] windowLocation = new int[2];
    public final int[] captureLocation = new int[2];
    public final Rect captureBounds = new Rect();
    /** Glass views and their latest snapshots; detached ones are dropped while a frame is built. */
    public final WeakHashMap trackedViews = new WeakHashMap();
    public final Set excludedViews = Collections.newSetFromMap(new WeakHashMap());
    public final MaskRecorder maskRecorder = new MaskRecorder();
    public final BackdropHolder backdropHolder = new BackdropHolder();
    public final CaptureGeometry frameTimer = new CaptureGeometry();
    /**
     * Both names refer to the one CaptureGeometry held by frameTimer, so state set through any of
     * the three is shared.
     */
    public final CaptureGeometry dirtyTracker = frameTimer;
    public final CaptureGeometry regionMapper = frameTimer;
    public final Matrix scratchMatrix = new Matrix();
    public final float[] scratchValues = new float[3];
    public final CaptureStyle style = new CaptureStyle();
    /** Makes a capture bitmap of (width, height). */
    public Function2 pool = (width, height) -> Bitmap.createBitmap((Integer) width, (Integer) height, Bitmap.Config.ARGB_8888);
    public Activity host;
    public View targetView;
    public List backdrops = new ArrayList();
    public int backdropIndex;
    public CaptureBuffer latestBackdrop;
    public CaptureBuffer previousBackdrop;
    public CaptureRequest pendingRequest;
    public long nextCaptureTimeNanos;
    public long maxCapturePixels;
    public float refractionPadding;
    public float blurRadius;
    public Handler captureHandler;
    public HandlerThread captureThread;
    public boolean released;
    public boolean active;
    public boolean paused;
    public boolean suspended;
    public boolean resizing;
    public boolean hasExclusions;
    public boolean probeRequested;
    public long lastTouchNanos;
    public long lastInteractionNanos;
    public long nextDrawNanos;
    public boolean closed;
    public boolean disabled;
    public boolean focusLost;
    public boolean frameScheduled;
    public boolean backdropRequested;
    public boolean boostRequested;
    public boolean boostScheduled;
    public boolean boostActive;
    public boolean boostPending;

    /**
     * The callbacks are created without a controller, so each one is pointed back at this instance
     * here.
     */
    public LiquidCaptureController() {
        frameCallback.target = this;
        refreshTask.target = this;
        nodeRefreshTask.target = this;
    }

    /**
     * A closed controller reports not idle even when nothing is posted.
     */
    public final boolean isIdle() {
        return !closed && !frameScheduled;
    }

    /** Posts the capture frame after delayMillis; force posts it again even when one is pending. */
    public final void scheduleFrame(long delayMillis, boolean force) {
        // Without force, a pending frame wins. With force, the old callback is removed first, so
        // only one stays queued for this object.
        if (closed || (frameScheduled && !force)) {
            return;
        }
        Choreographer choreographer = Choreographer.getInstance();
        choreographer.removeFrameCallback(frameCallback);
        frameScheduled = true;
        choreographer.postFrameCallbackDelayed(frameCallback, delayMillis);
    }

    public final void requestFrame() {
        scheduleFrame(0L, false);
    }

    public final void cancelPending() {
        // Clears the flag even after close, though scheduleFrame still posts nothing once closed.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        frameScheduled = false;
    }

    public final void invalidateAll() {
        if (hostView != null) {
            hostView.invalidate();
        }
    }

    public final void scheduleRefresh(long delayMillis) {
        // Removing first collapses repeated calls into one run after the latest delay.
        mainHandler.removeCallbacks(refreshTask);
        mainHandler.postDelayed(refreshTask, delayMillis);
    }

    /** Refreshes once the view's next layout pass is done, unless cancelToken is cancelled first. */
    public final void scheduleViewRefresh(View view) {
        final CancellationSignal token = new CancellationSignal();
        // Each call makes a fresh token and stores it, so cancelling cancelToken drops only the
        // newest post; older posts keep their own tokens.
        cancelToken = token;
        view.post(() -> {
            if (!token.isCanceled()) {
                scheduleRefresh(0L);
            }
        });
    }

    public final void adjustFrameRate(int priority) {
        // Does nothing until both frameScheduler and hostView are set.
        if (frameScheduler != null && hostView != null) {
            frameScheduler.applyRefreshRate(hostView, priority);
        }
    }

    public final boolean isCaptureBlocked() {
        return closed || disabled || focusLost;
    }

    public final boolean isExcluded(View view) {
        return excludedViews.contains(view);
    }

    public final void scheduleDelayedFrame(long delayMillis) {
        scheduleFrame(delayMillis, false);
    }

    /** Schedules the frame that starts the next capture, at nextCaptureTimeNanos. */
    public final void scheduleCapture() {
        // Any of these states ends the loop: finishRequest calls back here, and this return stops
        // the next frame.
        if (released || !active || paused || captureMode != CaptureMode.REALTIME_CAPTURE) {
            return;
        }
        long waitNanos = nextCaptureTimeNanos - System.nanoTime();
        // Traced: a capture 5,500,000 ns ahead gives a 5 ms delay, since the division truncates; a
        // time already past posts with 0 ms.
        scheduleFrame(waitNanos > 0L ? waitNanos / 1_000_000L : 0L, false);
    }

    /** Closes the capture buffers; recycle also frees their bitmaps. */
    public final void resetBackdrop(boolean recycle) {
        for (CaptureBuffer buffer : (List<CaptureBuffer>) backdrops) {
            buffer.close();
            // The buffer that transport currently displays is closed but keeps its bitmap, and
            // bitmaps already recycled are skipped.
            if (recycle && buffer != transport.displayedBuffer && !buffer.bitmap.isRecycled()) {
                buffer.bitmap.recycle();
            }
        }
        backdrops = new ArrayList();
        backdropIndex = 0;
    }

    public final void stopRendering(boolean release) {
        // Clearing active makes scheduleCapture return, and cancelPending drops any queued frame,
        // so no new frame is posted, though a request already in flight can still finish.
        active = false;
        cancelPending();
        if (release) {
            resetBackdrop(true);
        }
    }

    /** Ends request with a PixelCopy result; a success becomes the latest backdrop. */
    public final void finishRequest(CaptureRequest request, int copyResult) {
        // Applies the result on the main looper, whatever thread reports the copy.
        mainHandler.post(() -> {
            // A result for a request that is no longer pending is dropped without scheduling
            // another capture.
            if (pendingRequest != request) {
                return;
            }
            pendingRequest = null;
            // Clears the holder's token only if it still belongs to this request.
            if (backdropHolder.current == request.token) {
                backdropHolder.current = null;
            }
            // A buffer closed in the meantime, for example by resetBackdrop, is not published even
            // on success.
            if (copyResult == android.view.PixelCopy.SUCCESS && !request.buffer.closed) {
                // The outgoing latest backdrop is kept for one more step as previousBackdrop, and
                // timestamp takes the request's frame number.
                previousBackdrop = latestBackdrop;
                latestBackdrop = request.buffer;
                backdropHolder.timestamp = request.frameNumber;
                invalidateAll();
            }
            // Runs after failures too, so a failed copy does not stop the loop.
            scheduleCapture();
        });
    }
}
