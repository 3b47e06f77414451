package unnamed;

import android.graphics.Matrix;
import android.view.Choreographer;

/**
 * Frame state of the page-curl effect of a pager (FrameDispatcher kind 4).
 */
public final class PageScrollState {
    public float density;
    public PageRecycler recycler;
    public boolean paused;
    public boolean frameScheduled;
    public long lastFrameTime;
    public float lastPage = Float.NaN;
    public float targetPage = Float.NaN;
    public final Matrix scratchMatrix = new Matrix();
    public Choreographer.FrameCallback frameCallback;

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
