package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * A Runnable with two uses. Built with a LimitedDispatcher and a first task, it is that
 * dispatcher's worker: it runs tasks from the queue until none is left, handing itself back to the
 * dispatcher after every 16 tasks so other work gets a turn. Built empty and given an overlay and
 * a target, it is the search highlight: a rounded tint that pulses once over the target row.
 */
public final class DispatchTask implements Runnable {
    public LimitedDispatcher dispatcher;
    public Runnable task;
    public HighlightOverlay overlay;
    public View target;

    public DispatchTask() {
    }

    public DispatchTask(LimitedDispatcher dispatcher, Runnable task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        if (dispatcher != null) {
            runTasks();
        } else {
            showHighlight();
        }
    }

    public final void runTasks() {
        int fairness = 0;
        while (true) {
            try {
                task.run();
            } catch (Throwable error) {
                CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, error);
            }
            Runnable next = dispatcher.pollTask();
            if (next == null) {
                return;
            }
            task = next;
            fairness++;
            if (fairness >= 16) {
                QueueNodeBase.dispatchSafely(dispatcher.dispatcher, dispatcher, this);
                return;
            }
        }
    }

    /**
     * Only the task the overlay still waits for draws; a stale one does nothing.
     */
    public final void showHighlight() {
        HighlightOverlay owner = overlay;
        View view = target;
        if (owner.pendingRunnable != this || owner.view != view || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        owner.pendingRunnable = null;
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int color = context instanceof HostActivity ? ((HostActivity) context).themer.getColorScheme().primary : 0xFF1A73E8;
        GradientDrawable highlight = new GradientDrawable();
        highlight.setColor(color);
        highlight.setCornerRadius(12f * density);
        highlight.setBounds(0, 0, view.getWidth(), view.getHeight());
        highlight.setAlpha(0);
        view.getOverlay().add(highlight);
        owner.highlight = highlight;
        // Fades in to about 24% and back out over 1.2 s.
        ValueAnimator animator = ValueAnimator.ofInt(0, 60, 0);
        animator.setDuration(1200L);
        animator.addUpdateListener(animation -> highlight.setAlpha((Integer) animation.getAnimatedValue()));
        animator.addListener(new OverlayCleanupListener(view, highlight, owner));
        owner.animator = animator;
        animator.start();
    }
}
