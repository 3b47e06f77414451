package unnamed;

/**
 * Common base of the hook groups (and of some helper holders). ModuleHolder calls install() on
 * each hook group; a subclass that hooks nothing keeps this empty one.
 */
public abstract class BaseDialog {
    public void install() {
    }

    /** Shows a short toast of the string resource, on the main thread. */
    public static void showToastRes(android.content.Context context, int resId) {
        showToastOnMain(context, context.getString(resId));
    }

    public static void showToastOnMain(android.content.Context context, String text) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show());
    }

    /**
     * Bounds of view in ancestor's coordinates, or null when view is not inside ancestor.
     */
    public static MotionRect boundsRelativeTo(android.view.View view, android.view.ViewGroup ancestor) {
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        try {
            ancestor.offsetDescendantRectToMyCoords(view, rect);
        } catch (IllegalArgumentException notDescendant) {
            return null;
        }
        return new MotionRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Narrows bounds of textView (as placed by the caller) to the text of its first line.
     */
    public static MotionRect adjustTextBounds(MotionRect bounds, android.widget.TextView textView) {
        android.text.Layout layout = textView.getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return bounds;
        }
        float left = bounds.left + textView.getTotalPaddingLeft() - textView.getScrollX() + layout.getLineLeft(0);
        float top = bounds.top + textView.getTotalPaddingTop() - textView.getScrollY() + layout.getLineTop(0);
        return new MotionRect(left, top, left + layout.getLineWidth(0), top + layout.getLineBottom(0) - layout.getLineTop(0));
    }

    public static MotionRect textBoundsWithin(MotionRect bounds, android.widget.TextView textView) {
        return adjustTextBounds(bounds, textView);
    }

    /**
     * Corner radius of view's outline, or NaN when it has no rounded-rect outline.
     */
    public static float getViewCornerRadius(android.view.View view) {
        android.view.ViewOutlineProvider provider = view.getOutlineProvider();
        if (provider == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return Float.NaN;
        }
        android.graphics.Outline outline = new android.graphics.Outline();
        provider.getOutline(view, outline);
        float radius = outline.getRadius();
        return radius >= 0f ? radius : Float.NaN;
    }
}
