package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Set;

/**
 * Frame state of the page-curl effect of a pager (FrameDispatcher kind 4).
 */
public final class PageScrollState {
    public float density;
    // The view whose direct children are the pages (ModuleHooks kind 12).
    public android.view.View parentView;
    public PageRecycler recycler;
    public boolean paused;
    public boolean frameScheduled;
    public long lastFrameTime;
    public float lastPage = Float.NaN;
    public float targetPage = Float.NaN;
    public final Matrix scratchMatrix = new Matrix();
    public Choreographer.FrameCallback frameCallback;
    public final ChildTracker tracker = new ChildTracker();
    public PagerLayout pager;
    /** The group whose attached children may keep a state; the tracker prunes all others. */
    public ViewGroup liveRoots;

    /**
     * Collects into items the shown leaf views under view that are at least minSize tall and lie
     * within the viewport: their vertical center in page coordinates and their room to the page's
     * sides. Every group walked through is added to both clip sets. The last item is the end item.
     */
    public static void buildItems(PageScrollState state, int viewportHeight, Rect bounds, float minSize,
            ArrayList items, View page, Set clipPaddingGroups, Set clipChildrenGroups, View view,
            boolean nested, View parent, ItemFilter filter) {
        if (!filter.accepts(view)) {
            return;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            clipChildrenGroups.add(group);
            clipPaddingGroups.add(group);
            for (int i = 0; i < group.getChildCount(); i++) {
                buildItems(state, viewportHeight, bounds, minSize, items, page, clipPaddingGroups,
                        clipChildrenGroups, group.getChildAt(i), true, group, filter);
            }
        } else if (nested && view.getHeight() >= minSize && page instanceof ViewGroup) {
            view.getDrawingRect(bounds);
            ((ViewGroup) page).offsetDescendantRectToMyCoords(view, bounds);
            if (bounds.bottom > 0 && bounds.top < viewportHeight) {
                ItemState item = new ItemState();
                item.view = view;
                item.offset = bounds.exactCenterY();
                item.startExtent = Math.max(bounds.left, 0);
                item.endExtent = Math.max(page.getWidth() - bounds.right, 0);
                Matrix base = view.getAnimationMatrix();
                item.baseMatrix = base != null ? new Matrix(base) : null;
                items.add(item);
            }
        }
        if (!nested && !items.isEmpty()) {
            ((ItemState) items.get(items.size() - 1)).isEnd = true;
        }
    }

    /**
     * Puts the item's view back to the matrix it had before the curl. A matrix someone else set
     * since is left alone.
     */
    public static void resetItem(ItemState item) {
        if (item.changed) {
            Matrix current = item.view.getAnimationMatrix();
            if (current == null || current.equals(item.transformMatrix)) {
                item.view.setAnimationMatrix(item.baseMatrix);
            }
            item.changed = false;
        }
        item.translation = 0.0f;
        item.lastTranslation = 0.0f;
    }
}
