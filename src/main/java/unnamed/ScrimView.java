/*
 * View tied to a host FrameLayout, with its mode fixed at construction and checked in each
 * override. In mode 0 it paints the host's image transition: a fill clipped to the host's clip
 * path, then an unclipped stroke on top. In mode 1 it consumes every touch, tracks a press on the
 * sheet's touch target, and turns a release on that target into a click forwarded to the child.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Overlay view whose behaviour depends on its mode: mode 0 draws the host layout's
 * image transition, mode 1 forwards taps to the host sheet's pressed child.
 */
public final class ScrimView extends View {

    public final byte mode;

    /**
     * Cast to SharedElementLayout in mode 0 and to MotionSheetLayout in mode 1, so the host's type
     * must match the mode.
     */
    public final FrameLayout host;

    public ScrimView(final Context context, final FrameLayout host, final byte mode) {
        super(context);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // Returning false in mode 0 lets the framework apply this view's alpha directly, without
        // an offscreen layer.
        final byte encoded = this.mode;
        switch (encoded) {
            case 0: {
                return false;
            }
            default: {
                return super.hasOverlappingRendering();
            }
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final byte encoded = this.mode;
        switch (encoded) {
            case 0: {
                if (canvas == null) {
                    throw new NullPointerException();
                }
                final FrameLayout layout = this.host;
                final SharedElementLayout sel = (SharedElementLayout) layout;
                final ImageTransition transition = sel.imageTransition;
                if (transition != null) {
                    final Path clip = sel.clipPath;
                    if (clip == null) {
                        throw new NullPointerException();
                    }
                    final Paint fillPaint = transition.fillPaint;
                    final int fillAlpha = fillPaint.getAlpha();
                    // A transparent fill or an empty clip draws nothing and skips the save/restore
                    // pair.
                    if (fillAlpha != 0 && !clip.isEmpty()) {
                        final int saved = canvas.save();
                        try {
                            canvas.clipPath(clip);
                            final float fill = transition.fillLevel;
                            transition.drawWithPaint(canvas, fillPaint, fill);
                        } finally {
                            // Restoring in finally keeps the clip off the stroke and later
                            // drawing, even if drawing throws.
                            canvas.restoreToCount(saved);
                        }
                    }
                }
                // The stroke goes after the fill and outside the clip, so it stays fully visible
                // on top.
                if (transition != null) {
                    final Paint strokePaint = transition.strokePaint;
                    final int strokeAlpha = strokePaint.getAlpha();
                    if (strokeAlpha != 0) {
                        final float stroke = transition.strokeLevel;
                        transition.drawWithPaint(canvas, strokePaint, stroke);
                    }
                }
                return;
            }
            default: {
                super.onDraw(canvas);
                return;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        final byte encoded = this.mode;
        switch (encoded) {
            case 1: {
                final FrameLayout layout = this.host;
                final MotionSheetLayout sheet = (MotionSheetLayout) layout;
                if (event == null) {
                    throw new NullPointerException();
                }
                // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel, 5 another
                // pointer down.
                final int action = event.getActionMasked();
                switch (action) {
                    case 0: {
                        // A new gesture clears any earlier press before checking whether this one
                        // starts on the target.
                        sheet.resetTouchState();
                        final boolean isOn = sheet.isTouchOnTarget(event);
                        if (isOn) {
                            final View pressed = sheet.touchTarget;
                            sheet.pressedView = pressed;
                            if (pressed != null) {
                                pressed.setPressed(true);
                            }
                        }
                        break;
                    }
                    case 1: {
                        final View pressed = sheet.pressedView;
                        if (pressed != null) {
                            final View target = sheet.touchTarget;
                            // Clicks only when the press began on the current target and the
                            // finger lifts while still over it.
                            if (pressed == target) {
                                final boolean isOn = sheet.isTouchOnTarget(event);
                                if (isOn) {
                                    performClick();
                                }
                            }
                        }
                        // Reset runs after performClick, because performClick reads pressedView.
                        sheet.resetTouchState();
                        break;
                    }
                    case 2: {
                        final int count = event.getPointerCount();
                        if (count == 1) {
                            final boolean isOn = sheet.isTouchOnTarget(event);
                            // A single pointer still on the target keeps the press; a second
                            // pointer or leaving the target drops it.
                            if (isOn) {
                                return true;
                            }
                        }
                        sheet.resetTouchState();
                        break;
                    }
                    default: {
                        if (action == 3 || action == 5) {
                            sheet.resetTouchState();
                        }
                    }
                }
                // Mode 1 reports every event as handled, so touches never reach views below.
                return true;
            }
            default: {
                return super.onTouchEvent(event);
            }
        }
    }

    @Override
    public final boolean performClick() {
        final byte encoded = this.mode;
        switch (encoded) {
            case 1: {
                // The base call still notifies this view's own click listener and accessibility
                // before the click is passed on.
                super.performClick();
                final FrameLayout layout = this.host;
                final MotionSheetLayout sheet = (MotionSheetLayout) layout;
                final View pressed = sheet.pressedView;
                if (pressed != null) {
                    final View target = sheet.touchTarget;
                    // Forwarded only while the pressed view is still the sheet's target, in case
                    // the target changed between press and click.
                    final View child = pressed == target ? pressed : null;
                    if (child != null) {
                        child.performClick();
                    }
                }
                return true;
            }
            default: {
                return super.performClick();
            }
        }
    }
}
