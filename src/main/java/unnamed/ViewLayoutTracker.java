/*
 * Keeps weak references to an anchor view, a label TextView and a container, and turns their
 * current geometry into an AnchorSnapshot. The snapshot holds screen and container-relative
 * bounds, text metrics, layout direction, container size, display and corner radius. Any missing,
 * detached, zero-sized or unusable part makes createSnapshot return null rather than a partial
 * snapshot.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ViewLayoutTracker {
    public static final HashMap instances = new HashMap();
    /**
     * Weak references do not keep the views alive; a collected view makes get() return null, which
     * counts as no snapshot.
     */
    public WeakReference anchor;
    public WeakReference label;
    public WeakReference container;

    /**
     * Absolute screen bounds: a 100x50 view at (10, 20) gives 10, 20, 110, 70.
     */
    public static MotionRect getScreenBounds(View view) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        return new MotionRect(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
    }

    /**
     * When force is true, the isShown checks on the anchor and label are skipped, so only
     * attachment and size must hold.
     */
    public final AnchorSnapshot createSnapshot(boolean z) {
        TextView textView;
        ViewGroup viewGroup;
        View view = (View) this.anchor.get();
        if (view != null && (textView = (TextView) this.label.get()) != null) {
            View view2 = (View) this.container.get();
            if (view2 != null && view.isAttachedToWindow() && textView.isAttachedToWindow() && view2.isAttachedToWindow() && (z || (view.isShown() && textView.isShown()))) {
                // Any zero or negative width or height among the three views yields null.
                if (view.getWidth() <= 0 || view.getHeight() <= 0 || textView.getWidth() <= 0 || textView.getHeight() <= 0 || view2.getWidth() <= 0 || view2.getHeight() <= 0) {
                    return null;
                }
                if (view2 instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view2;
                } else {
                    viewGroup = null;
                }
                // The container must be a ViewGroup so relative bounds and its size can be taken.
                if (viewGroup == null) {
                    return null;
                }
                MotionRect anchorRect = BaseDialog.boundsRelativeTo(view, viewGroup);
                if (anchorRect == null) {
                    return null;
                }
                MotionRect labelRect = BaseDialog.boundsRelativeTo(textView, viewGroup);
                if (labelRect == null) {
                    return null;
                }
                // The label's relative and screen bounds both pass through adjustTextBounds, so
                // both describe the text in the same way.
                MotionRect motionRectAdjustTextBounds = BaseDialog.adjustTextBounds(labelRect, textView);
                Display display = view.getDisplay();
                if (display == null) {
                    return null;
                }
                return new AnchorSnapshot(getScreenBounds(view), BaseDialog.adjustTextBounds(getScreenBounds(textView), textView), anchorRect, motionRectAdjustTextBounds, getScreenBounds(view2), textView.getTextSize(), textView.getLineCount(), textView.getLayoutDirection(), viewGroup.getWidth(), viewGroup.getHeight(), display.getDisplayId(), display.getRotation(), BaseDialog.getViewCornerRadius(view));
            }
            return null;
        }
        return null;
    }
}
