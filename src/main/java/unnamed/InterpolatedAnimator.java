package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function0;

/**
 * Drives a popup (SharedElementLayout) between its anchor (progress 0) and open (1). animateTo
 * runs the progress over time, each value goes to the layout, and the state follows the popup
 * from PREPARING_ENTRY through ENTERING and EXPANDED to CLOSING and FINISHED. While a drag moves
 * the popup (enabled), pendingSettle asks for it to spring back once the drag lets go.
 */
public final class InterpolatedAnimator {
    public SharedElementLayout layout;
    public SheetState state = SheetState.PREPARING_ENTRY;
    public PathInterpolator interpolator = new PathInterpolator(0.2f, 0f, 0f, 1f);
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final ProgressModel progressModel = new ProgressModel();
    public ValueAnimator animator;
    public float progress;
    public boolean enabled;
    public boolean pendingSettle;
    public Function0 onEnd;

    public final void cancelAnimator() {
        ValueAnimator current = animator;
        if (current != null) {
            animator = null;
            current.cancel();
        }
    }

    /**
     * Animates progress to target over duration scaled by the distance left (at least 80 ms). With
     * useVelocity the motion starts at the current speed. Without animators, or when already
     * there, the target is applied at once and onComplete runs.
     */
    public final void animateTo(float target, long duration, TimeInterpolator timeInterpolator, boolean useVelocity, Function0 onComplete) {
        cancelAnimator();
        float start = progress;
        if (!ValueAnimator.areAnimatorsEnabled() || duration <= 0L || start == target) {
            setProgress(target);
            onComplete.invoke();
            return;
        }
        long scaled = NumberUtils.coerceIn(Math.round(Math.abs(target - start) * duration), Math.min(80L, duration), duration);
        long now = SystemClock.uptimeMillis();
        CubicBezier curve = useVelocity ? new CubicBezier(start, target, progressModel.getVelocity(now), scaled) : null;
        progressModel.start(start, now);
        long token = progressModel.startTime;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, target);
        animator = valueAnimator;
        valueAnimator.setDuration(scaled);
        valueAnimator.setInterpolator(curve != null ? linearInterpolator : timeInterpolator);
        AnimationUpdater updater = new AnimationUpdater((byte) 0);
        updater.owner = this;
        updater.frameTime = token;
        updater.animator = valueAnimator;
        updater.interpolator = curve;
        updater.startValue = start;
        updater.valueRange = target - start;
        VarHandle.storeStoreFence();
        valueAnimator.addUpdateListener(updater);
        valueAnimator.addListener(new AnimationEndListener(this, token, valueAnimator, onComplete, (byte) 0));
        valueAnimator.start();
    }

    /**
     * One animation frame: the same as setting the progress.
     */
    public final void update(float value) {
        setProgress(value);
    }

    public final void setProgress(float value) {
        progress = NumberUtils.coerceIn(value, 0f, 1f);
        progressModel.update(progress, SystemClock.uptimeMillis());
        SharedElementLayout popup = layout;
        if (popup != null) {
            popup.updateProgress(progress, state == SheetState.CLOSING);
        }
    }

    public final boolean isDismissed() {
        return state == SheetState.CLOSING || state == SheetState.FINISHED;
    }

    public final boolean isFinished() {
        return state == SheetState.FINISHED;
    }

    /**
     * The popup has come to rest open.
     */
    public final void settleExpanded() {
        cancelAnimator();
        pendingSettle = false;
        enabled = false;
        state = SheetState.EXPANDED;
        setProgress(1f);
    }

    public final void finish() {
        state = SheetState.FINISHED;
        progressModel.reset();
        Function0 end = onEnd;
        if (end != null) {
            end.invoke();
        }
    }
}
