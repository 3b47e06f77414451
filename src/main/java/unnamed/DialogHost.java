package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Shows the dialogs of one HostActivity (its dialog presenter). getContent gives a fresh column for
 * a dialog's views, and present puts that column on a rounded card (28 dp corners, 292 to 560 dp
 * wide) over a dimmed screen; show closes a dialog and then runs a callback.
 * Dialogs that are showing are kept until they are dismissed, so release can close them all.
 */
public final class DialogHost {
    public HostActivity activity;
    public final ArrayList<Dialog> showing = new ArrayList<>();
    // The presenter view of this host: SwitchingSupplier fills these when it builds one.
    public final DialogHost host = this;
    /** Read by TypedRunnable kind 8, which calls controller.dismiss() when the close animation ends. */
    public final DialogHost controller = this;
    public MaterialThemer themer;
    public LumenModalStyle style;
    public Object animator;
    public Function0 onFinished;
    public Object easing;
    public PathInterpolator enterInterpolator = new PathInterpolator(0.2f, 0f, 0f, 1f);
    public PathInterpolator exitInterpolator = new PathInterpolator(0.3f, 0f, 1f, 1f);
    public PathInterpolator interpolator = enterInterpolator;
    public WeakHashMap dialogAnimations = new WeakHashMap();
    public WeakHashMap dialogCallbacks = new WeakHashMap();
    public WeakHashMap viewStates = new WeakHashMap();
    public final WeakHashMap dialogViews = new WeakHashMap();
    public final WeakHashMap dialogStates = new WeakHashMap();
    public final ArrayList trackedDialogs = showing;
    public Dialog topDialog;

    public DialogHost() {
    }

    public DialogHost(HostActivity activity) {
        this.activity = activity;
        this.themer = activity.themer;
    }

    public final float density() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public final MaxWidthLinearLayout getContent() {
        MaxWidthLinearLayout column = new MaxWidthLinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = activity.dp(24);
        column.setPadding(padding, padding, padding, padding);
        column.maxWidth = activity.dp(560);
        column.setMinimumWidth(activity.dp(292));
        return column;
    }

    /**
     * Shows dialog with content as its card. The anchor, surface kind and the unused argument are
     * taken for the callers' sake; onShown runs once the dialog is showing.
     */
    public static void present(DialogHost host, Dialog dialog, MaxWidthLinearLayout content, Object unused, View anchor,
                               SurfaceKind kind, Function0 onShown, int mask) {
        HostActivity activity = host.activity;
        GradientDrawable card = new GradientDrawable();
        card.setColor(activity.themer.getColorScheme().cardColor);
        card.setCornerRadius(activity.dp(28));
        content.setBackground(card);
        content.setClipToOutline(true);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            parent.removeView(content);
        }
        FrameLayout frame = new FrameLayout(activity);
        int margin = activity.dp(16);
        frame.setPadding(margin, margin, margin, margin);
        // 17 is Gravity.CENTER; -2 is WRAP_CONTENT.
        frame.addView(content, new FrameLayout.LayoutParams(-2, -2, 17));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(frame);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnDismissListener(closed -> host.showing.remove(closed));
        host.showing.add(dialog);
        dialog.show();
        if (onShown != null) {
            onShown.invoke();
        }
    }

    /** Closes the dialog on top, if any. */
    public final void dismiss() {
        if (topDialog != null) {
            dismiss(topDialog, null, null);
        }
    }

    /**
     * Closes dialog if it is still showing, then runs after (when given).
     */
    public final void dismiss(Dialog dialog, View content, Runnable after) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        showing.remove(dialog);
        dialogViews.remove(dialog);
        if (topDialog == dialog) {
            topDialog = null;
        }
        if (after != null) {
            after.run();
        }
    }

    /**
     * Closes dialog, then runs action.
     */
    public final void submitAction(Dialog dialog, View content, Function0 action) {
        dismiss(dialog, content, action::invoke);
    }

    /**
     * Closes dialog, then runs onClosed (a dialog's own button ends it this way).
     */
    public final void show(Dialog dialog, View content, Function0 onClosed) {
        submitAction(dialog, content, onClosed);
    }

    public final void present(Dialog dialog, View content, Function0 onClosed) {
        show(dialog, content, onClosed);
    }

    /**
     * Shows a dialog that already holds its views; onClosed runs once it is gone.
     */
    public final void present(Dialog dialog, Function0 onClosed) {
        dialog.setOnDismissListener(closed -> {
            showing.remove(closed);
            if (onClosed != null) {
                onClosed.invoke();
            }
        });
        showing.add(dialog);
        topDialog = dialog;
        dialog.show();
    }

    /**
     * Closes dialog once: closing marks state, so a second request does nothing.
     */
    public static void dismiss(BooleanBox state, BinaryInvoker invoker, DialogHost presenter, Dialog dialog, DialogHost controller,
                               Object content, boolean immediate) {
        if (state.value) {
            return;
        }
        state.value = true;
        (controller != null ? controller : presenter).dismiss(dialog, content instanceof View ? (View) content : null, null);
    }

    /**
     * Ends a dismissal: the dialog is closed and onDone runs.
     */
    public static void completeDismiss(BooleanBox state, BinaryInvoker invoker, DialogHost presenter, Dialog dialog,
                                       MaxWidthLinearLayout card, Function0 onDone, boolean immediate) {
        state.value = true;
        presenter.dismiss(dialog, card, null);
        if (onDone != null) {
            onDone.invoke();
        }
    }

    /**
     * Tells a dialog's owner that its card has finished growing in: onExpanded runs while the
     * dialog is still showing.
     */
    public static void notifyExpanded(Dialog dialog, DialogHost presenter, Function0 onExpanded) {
        if (dialog.isShowing() && onExpanded != null) {
            onExpanded.invoke();
        }
    }

    /**
     * Bounds of view on screen, or null when it is not attached or has no size.
     */
    public static MotionRect rectFor(View view) {
        if (!view.isAttachedToWindow() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new MotionRect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Redraws every showing dialog, e.g. after the content behind it changed.
     */
    public final void refresh() {
        for (Dialog dialog : showing) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().invalidate();
            }
        }
    }

    /**
     * Closes every dialog still showing.
     */
    public final void release() {
        for (Dialog dialog : new ArrayList<>(showing)) {
            dismiss(dialog, null, null);
        }
    }
}
