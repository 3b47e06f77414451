package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ScrollView;

/** The vertical scroll container of the settings pages and dialogs. */
public class BaseFocusView extends ScrollView {
    public BaseFocusView(Context context) {
        super(context);
    }

    /** Scrolls for the navigation keys (arrows, page up and down, home, end, space). */
    public boolean handleKeyEvent(KeyEvent event) {
        return executeKeyEvent(event);
    }

    /** Scrolls by (dx, dy) at once, or animated when smooth is set. */
    public final void scrollByInternal(int dx, int dy, int unused, boolean smooth) {
        if (smooth) {
            smoothScrollBy(dx, dy);
        } else {
            scrollBy(dx, dy);
        }
    }

    /** Moves the focus, or scrolls, one step up or down. */
    public boolean scrollInDirection(int direction) {
        return arrowScroll(direction);
    }

    // Opened to the package, so the scroll helpers can tell which way the view scrolls.
    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return super.computeHorizontalScrollExtent();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }
}
