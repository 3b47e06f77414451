/*
 * Runs one of two jobs chosen by the kind byte, casting the untyped fields per kind. Kind 0
 * animates a dialog card to full scale and opacity over 260 ms with the controller's interpolator.
 * Its update listener and end action carry the anchor view, controller, dialog and onEnd. Every
 * other kind cancels a scheduled text transition: it clears and unposts the scheduled runnable,
 * unregisters the frame commit callback while the observer is alive, cancels the transition and
 * calls onEnd.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.invoke.VarHandle;

public final class ViewAnimationTask implements Runnable {

    public View view;
    public Object state;
    public Object anchor;
    public Object dialog;
    public Function0 onEnd;
    public final byte kind;

    public ViewAnimationTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                View dialogCard = (MaxWidthLinearLayout) view;
                DialogHost controller = (DialogHost) state;
                View targetView = (View) anchor;
                Dialog dialog = (Dialog) this.dialog;
                Function0 onOpened = (Function0) onEnd;

                FadeUpdateListener listener = new FadeUpdateListener((byte) 1);

                listener.target = dialogCard;
                listener.view = targetView;
                listener.controller = controller;

                // The fences publish each helper's field writes before the helper is handed to the
                // animator.
                VarHandle.storeStoreFence();

                FadeEndAction action = new FadeEndAction((byte) 1);

                action.view = targetView;
                action.controller = controller;
                action.dialog = dialog;
                action.onEnd = onOpened;

                VarHandle.storeStoreFence();

                dialogCard.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(260L)
                        .setInterpolator(controller.interpolator)
                        .setUpdateListener(listener)
                        .withEndAction(action)
                        .start();
                return;
            }
            default: {
                TextTransitionView transitionView = (TextTransitionView) view;
                Handler handler = (Handler) state;
                ViewTreeObserver observer = (ViewTreeObserver) anchor;
                StateHolder dispatcher = (StateHolder) dialog;
                Function0 groupStartedHook = onEnd;

                ViewAnimationTask scheduledRunnable = transitionView.progressInterpolator;

                // When nothing is scheduled, the task returns without calling onEnd; clearing the
                // field below makes a repeat run stop here.
                if (scheduledRunnable==null) {
                    return;
                }

                transitionView.progressInterpolator =null;
                handler.removeCallbacks(scheduledRunnable);

                // A ViewTreeObserver that is no longer alive throws on unregister, so the callback
                // is only removed from a live one.
                if (observer.isAlive()) {
                    Runnable frameCommitCallback = (Runnable) dispatcher.value;
                    if (frameCommitCallback!=null) {
                        observer.unregisterFrameCommitCallback(frameCommitCallback);
                    }
                }

                transitionView.cancelTransition();
                groupStartedHook.invoke();
                return;
            }
        }
    }
}
