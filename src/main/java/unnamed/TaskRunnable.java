/*
 * Runnable whose kind selects one of four jobs on the target LiquidCaptureController, which must
 * be set before it runs. Kind 0 builds a gradient backdrop and offers it to pendingBackdropRef.
 * Kind 1 starts a boosted frame when the controller is idle. Kind 2 decides whether the boost
 * ends, re-posting itself every 160 ms while there was recent touch, interaction or a scale above
 * 1. Any other kind runs the pending callback unless the controller is closed or a backdrop is
 * requested.
 */
package unnamed;

import kotlin.Result;

import android.os.Handler;

public final class TaskRunnable implements Runnable {
    public final byte kind;
    public LiquidCaptureController target;

    public TaskRunnable(byte b) {
        this.kind = b;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        LiquidCaptureController c = this.target;
        TaskRunnable refreshTask;
        DispatchingFunction runnable;
        switch (b) {
            case 0:
                {
                    Object result;
                    try {
                        result =
                                GlassUtils.createGradientBackdrop(
                                        c.config, c.maxWidth, c.maxHeight);
                    } catch (Throwable e) {
                        // A thrown error becomes a Result.Failure, which is then handled as no
                        // backdrop.
                        result = CoreUtils.wrapThrowable(e);
                    }

                    Object rawResult = result instanceof Result.Failure ? null : result;
                    BackdropSource pooled = (BackdropSource) rawResult;

                    // Stored only if the ref still holds LOCK; otherwise another value got there
                    // first, and this backdrop is closed.
                    if (pooled != null
                            && !c.pendingBackdropRef.compareAndSet(LiquidCaptureController.LOCK, pooled)) {
                        pooled.close();
                    }
                    return;
                }

            case 1:
                {
                    if (c.isIdle()) {
                        // Frame counter 1 plus a boost request, then a frame is scheduled at once.
                        c.frameCounter = 1;
                        c.boostRequested = true;
                        c.scheduleFrame(0, true);
                    }
                    return;
                }

            case 2:
                {
                    refreshTask = c.nodeRefreshTask;
                    Handler handler = c.mainHandler;

                    // Cleared first, so each return path either sets it again next to postDelayed
                    // or leaves it false.
                    c.boostScheduled = false;

                    if (c.closed || !c.boostActive) {
                        return;
                    }

                    long now = System.nanoTime();
                    long lastMs = c.lastTouchNanos;
                    long elapsedMs = now - lastMs;

                    // Timestamps are in nanoseconds; a touch 400 ms ago (400,000,000 ns) is under
                    // 600 ms, so the check re-posts. 0 means no touch was recorded.
                    if (lastMs != 0L && elapsedMs < 600_000_000L) {
                        c.boostScheduled = true;
                        handler.postDelayed(refreshTask, 160L);
                        return;
                    }

                    long lastForward = c.lastInteractionNanos;
                    long idleMs = System.nanoTime() - lastForward;

                    // Any interaction within the last 160 ms also keeps the boost running.
                    if (idleMs < 160_000_000L) {
                        c.boostScheduled = true;
                        handler.postDelayed(refreshTask, 160L);
                        return;
                    }

                    CubicBezier point = c.viewState.resolveFor(c.hostView);

                    // Scale above 1 keeps the boost; a missing point counts as 1.0 and lets it
                    // end.
                    float volume = point != null ? point.to : 1.0F;
                    if (volume > 1.0F) {
                        c.boostScheduled = true;
                        handler.postDelayed(refreshTask, 160L);
                        return;
                    }

                    // Ends the boost: clears both flags, invalidates, drops pending work and
                    // requests one frame.
                    c.boostActive = false;
                    c.boostPending = false;
                    c.invalidateAll();
                    c.cancelPending();

                    long afterNow = System.nanoTime();

                    // The next draw waits two frame intervals: with 16,666,667 ns per frame, about
                    // 33 ms.
                    c.nextDrawNanos =
                            afterNow + 2L * c.frameScheduler.frameIntervalNanos;

                    c.requestFrame();
                    return;
                }

            default:
                {
                    if (c.closed || c.backdropRequested) {
                        return;
                    }

                    // Runs the callback only when one is set.
                    if ((runnable = c.pendingCallback) != null) {
                        runnable.invoke();
                    }
                    return;
                }
        }
    }
}
