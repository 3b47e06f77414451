/*
 * Pre-draw listener that drives the entry of a dialog sheet. Before each frame it passes all its
 * captured views, animators and start geometry to DialogPresenter.applyLayout. It cancels the draw
 * while applyLayout asks for another pass or the sheet still needs layout. Once layout has settled
 * it removes itself. Then, if the dialog is showing and the sheet is not dismissed, it sets the
 * callback flag and starts the sheet's entry animation toward full progress.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public InterpolatedAnimator behavior;
    public ClippedFrameLayout coordinator;
    public View container;
    public int[] initialLocation;
    public int[] currentLocation;
    public MaxWidthLinearLayout sheet;
    public DialogPresenter frame;
    public float progress;
    public StateHolder openAnimator;
    public StateHolder closeAnimator;
    public IntBox fadeInAnimator;
    public IntBox fadeOutAnimator;
    public IntBox slideInAnimator;
    public IntBox slideOutAnimator;
    public IntBox scrimAnimator;
    public BooleanBox offsetCallback;
    public SharedElementLayout interpolatorHolder;
    public BooleanBox callback;
    public Dialog dialog;
    /**
     * The start offset and size are passed unchanged to applyLayout on every pre-draw.
     */
    public float startOffset;
    public int startWidth;
    public int startHeight;


    @Override
    public final boolean onPreDraw() {
        InterpolatedAnimator bottomSheetBehavior = this.behavior;
        ClippedFrameLayout coordinatorLayout = this.coordinator;
        View container = this.container;
        int[] initialScrimColor = this.initialLocation;
        int[] closeEasingInterpolator = this.currentLocation;
        MaxWidthLinearLayout bottomSheet = this.sheet;
        DialogPresenter dialogViewAndroid = this.frame;
        float contentExpression = this.progress;
        StateHolder contentExpressionFadeOut = this.openAnimator;
        StateHolder openSpringAnimation = this.closeAnimator;
        IntBox defaultIntent = this.fadeInAnimator;
        IntBox defaultResponse = this.fadeOutAnimator;
        IntBox openSpringSpec = this.slideInAnimator;
        IntBox closeSpringSpec = this.slideOutAnimator;
        IntBox closeSpringAnimation = this.scrimAnimator;
        BooleanBox navRailMenuAnimator = this.offsetCallback;
        SharedElementLayout contextMenuAnimator = this.interpolatorHolder;
        BooleanBox contextMenuFadeInAnimator = this.callback;
        Dialog contentExpressionPaneWidth = this.dialog;
        // Returning false skips this frame, and the listener stays registered, so it runs again on
        // the next pre-draw until both conditions are false.
        if (DialogPresenter.applyLayout(bottomSheetBehavior, coordinatorLayout, container, initialScrimColor, closeEasingInterpolator, bottomSheet, dialogViewAndroid, contentExpression, contentExpressionFadeOut, openSpringAnimation, defaultIntent, defaultResponse, openSpringSpec, closeSpringSpec, closeSpringAnimation, navRailMenuAnimator, contextMenuAnimator, contextMenuFadeInAnimator, this.startOffset, this.startWidth, this.startHeight) || bottomSheet.isLayoutRequested()) {
            return false;
        }
        // Removed before the animation starts, so later frames no longer go through applyLayout.
        coordinatorLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        if (contentExpressionPaneWidth.isShowing() && !bottomSheetBehavior.isDismissed()) {
            contextMenuFadeInAnimator.value = true;
            // For a sheet still preparing, any running animation is cancelled and progress is
            // reset to 0, so the entry starts from the beginning.
            if (bottomSheetBehavior.state == SheetState.PREPARING_ENTRY) {
                bottomSheetBehavior.animator.cancel();
                bottomSheetBehavior.setProgress(0.0f);
            }
            // The state is read again after setProgress; only a sheet still preparing moves to
            // ENTERING and animates to 1.0 over 245 ms, with a function bound to settleExpanded
            // passed as the final argument.
            if (bottomSheetBehavior.state == SheetState.PREPARING_ENTRY) {
                bottomSheetBehavior.state = SheetState.ENTERING;
                LinearInterpolator linearInterpolator = bottomSheetBehavior.linearInterpolator;
                InterpolatedAnimator bottomSheetBehavior2 = bottomSheetBehavior;
                bottomSheetBehavior2.animateTo(1.0f, 245L, linearInterpolator, false, new DispatchingFunction(0, bottomSheetBehavior2, InterpolatedAnimator.class, "settleExpanded", "settleExpanded()V", 0, (byte) 4));
            }
        }
        // True lets the current frame draw.
        return true;
    }
}
