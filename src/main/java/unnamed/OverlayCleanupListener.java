/*
 * Listens to a highlight animation. When the animation ends or is cancelled, it removes the
 * gradient drawable from the view's overlay. It then clears the HighlightOverlay's animator, view
 * and highlight, but only if they still belong to this animation. Both callbacks run the same
 * steps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOverlay;

public final class OverlayCleanupListener extends AnimatorListenerAdapter {
    public final View view;
    public final GradientDrawable drawable;
    public final HighlightOverlay controller;

    public OverlayCleanupListener(View view, GradientDrawable gradientDrawable, HighlightOverlay controller) {
        this.view = view;
        this.drawable = gradientDrawable;
        this.controller = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // getClass raises a NullPointerException on a null animator before any cleanup.
        animator.getClass();
        View viewField = view;
        GradientDrawable drawableField = drawable;
        HighlightOverlay controllerSnapshot = controller;

        ViewOverlay overlay = viewField.getOverlay();
        // The drawable is always removed from the overlay, even when a newer animation has
        // replaced this one in the controller.
        overlay.remove(drawableField);

        // Clear the controller's state only if this animator is still the current one
        if (controllerSnapshot.animator == animator) {
            controllerSnapshot.animator = null;
            controllerSnapshot.view = null;
            controllerSnapshot.highlight = null;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        View viewField = view;
        GradientDrawable drawableField = drawable;
        HighlightOverlay controllerSnapshot = controller;

        ViewOverlay overlay = viewField.getOverlay();
        overlay.remove(drawableField);

        // The reference check leaves a newer animation's state alone. When a cancel is followed by
        // an end, the second pass finds the animator already null and skips the reset.
        if (controllerSnapshot.animator == animator) {
            controllerSnapshot.animator = null;
            controllerSnapshot.view = null;
            controllerSnapshot.highlight = null;
        }
    }
}
