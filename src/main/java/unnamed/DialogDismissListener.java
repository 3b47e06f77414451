/*
 * Cleans up after a dialog is dismissed. It runs the dismiss callback, then returns any sheet
 * animation and shared-element transition to their resting state. It removes the global layout
 * listener and drops the dialog from the host's three per-dialog collections. It also resets alpha
 * and clipping on the dialog's view, hands the host's top-dialog slot back to the previous dialog
 * if that one is still showing, and unregisters the back callback held in the two StateHolder
 * boxes.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public Dialog dialog;
    public DialogHost manager;
    public View view;
    public Dialog previousDialog;
    public StateHolder backCallback;
    public StateHolder backDispatcher;
    public ExpandAnimationController sheet;
    public InterpolatedAnimator transition;
    public ClippedFrameLayout container;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public Function0 dismissCallback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Function0 dismissAction = dismissCallback;
        ExpandAnimationController sheetAnimator = sheet;
        InterpolatedAnimator sharedTransition = transition;
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = layoutListener;
        ClippedFrameLayout layoutContainer = container;
        DialogHost dialogController = manager;
        Dialog dismissedDialog = this.dialog;
        View dismissedView = view;
        Dialog previousTop = previousDialog;
        StateHolder callbackHolder = backCallback;
        StateHolder dispatcherHolder = backDispatcher;
        // The callback runs before any of the resets below, so it still sees views in their
        // animated state.
        dismissAction.invoke();

        if (sheetAnimator != null) {
            TextTransitionView ttv = sheetAnimator.expandable;
            if (ttv != null) {
                if (ttv.progressInterpolator != null) {
                    ttv.progressInterpolator.run();
                }
                ttv.active = false;
                ttv.pendingColorReset = false;
                // 4 is View.INVISIBLE: the transition view keeps its layout space but is not
                // drawn.
                ttv.setVisibility(4);
                TextAlphaTransition ta = ttv.morphController;
                // Alphas are restored only while the alpha transition is active, and its entries
                // are cleared afterwards.
                if (ta.active) {
                    ta.restoreAlphas();
                    ta.active = false;
                    ta.entries.clear();
                }
                ttv.restoreTextColor();
                // The target view gets back the alpha saved in toAlpha, and the stored from/to
                // layouts and cached position are discarded.
                ttv.toView.setAlpha(ttv.toAlpha);
                ttv.fromLayout = null;
                ttv.toLayout = null;
                ttv.positionCached = false;
            }
            sheetAnimator.cancelAnimator();
            sheetAnimator.progressModel.reset();
            sheetAnimator.state = SheetState.FINISHED;
            Drawable scrim = sheetAnimator.scrim;
            if (scrim != null) {
                // 255 is full opacity on the Drawable alpha scale, so the scrim ends fully opaque.
                scrim.setAlpha(255);
            }
            // The anchor gets back the elevation saved in savedElevation.
            sheetAnimator.anchor.setElevation(sheetAnimator.savedElevation);
        }

        if (sharedTransition != null) {
            sharedTransition.cancelAnimator();
            sharedTransition.progressModel.reset();
            sharedTransition.state = SheetState.FINISHED;
            SharedElementLayout ca = sharedTransition.layout;
            View caCategory = ca.content;
            // Arrays.asList wraps the items array without copying, so the loop walks the live
            // items.
            List viewAnchorStates = Arrays.asList(ca.items);
            // Restore each item's saved alpha and translation
            Iterator it = viewAnchorStates.iterator();
            while (it.hasNext()) {
                ViewAnchorState item = (ViewAnchorState) it.next();
                View anchorView = item.view;
                anchorView.setAlpha(item.alpha);
                anchorView.setTranslationX(item.translationX);
                anchorView.setTranslationY(item.translationY);
            }
            // The content view returns to full opacity and unit scale after its items are
            // restored.
            caCategory.setAlpha(1.0f);
            caCategory.setScaleX(1.0f);
            caCategory.setScaleY(1.0f);
            // The clip holder is unblocked, the image transition is finished if present, and both
            // drawers are stopped before the layout is marked as no longer transitioning.
            ca.clipHolder.setBlocked(false);
            if (ca.imageTransition != null) {
                ca.imageTransition.finish();
            }
            ca.rectDrawer.stop();
            ca.tailDrawer.stop();
            ca.transitioning = false;
        }
        // Removal happens only when a listener was registered and the observer is alive, because
        // calling a dead ViewTreeObserver throws IllegalStateException.
        if (globalLayoutListener != null) {
            ViewTreeObserver vto = layoutContainer.getViewTreeObserver();
            if (vto.isAlive()) {
                layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
        // The dialog is removed from all three maps or sets, so the host no longer tracks its
        // state or view.
        dialogController.trackedDialogs.remove(dismissedDialog);
        dialogController.dialogStates.remove(dismissedDialog);
        dialogController.dialogViews.remove(dismissedDialog);
        if (dismissedView != null) {
            dismissedView.setAlpha(1.0f);
        }
        ClippedFrameLayout viewClip = null;
        // Clipping is reset only on a ClippedFrameLayout that has it enabled: rewind empties the
        // path, and invalidate redraws the view without it.
        if (dismissedView instanceof ClippedFrameLayout) {
            viewClip = (ClippedFrameLayout) dismissedView;
        }
        if (viewClip != null && viewClip.clipEnabled) {
            viewClip.clipEnabled = false;
            viewClip.clipPath.rewind();
            viewClip.invalidate();
        }

        // The top dialog changes only if it is this one; it falls back to the previous dialog if
        // that is still showing, otherwise to null.
        if (dialogController.topDialog == dismissedDialog) {
            Dialog newTop = null;
            if (previousTop != null && previousTop.isShowing()) {
                newTop = previousTop;
            }
            dialogController.topDialog = newTop;
        }
        // Unregister the back callback once, if both the callback and its dispatcher are known
        if (callbackHolder.value != null && dispatcherHolder.value != null) {
            Object callback = callbackHolder.value;
            Object dispatcher = dispatcherHolder.value;
            // The dispatcher holder is cleared before unregistering, so a second dismiss skips
            // this block even if unregistering throws.
            dispatcherHolder.value = null;
            try {
                ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
            } catch (Throwable th) {
                // Any failure from unregistering is handed to CoreUtils.wrapThrowable.
                CoreUtils.wrapThrowable(th);
            }
        }
    }
}
