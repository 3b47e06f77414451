package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Lays out the expanding rows (ExpandableHelper) under one root view before each frame is drawn.
 * For each row the spring position (0 collapsed, 1 expanded) gives how much of the content is
 * hidden: the content is clipped to its visible top, the arrow turns, the views below move up by
 * that amount (limited by the row segments between them), and the backgrounds of the parents that
 * follow the content shrink with it. A row whose motion has settled leaves the animator. Views no
 * longer moved by any row return to rest.
 */
public final class CollapseAnimator implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public View anchorView;
    public ArrayList rowViews;
    public ArrayList drawQueue;
    public LinkedHashSet dirtyViews;
    public EntryMap entryMap;
    public LinkedHashMap offsets;
    public ViewTreeObserver viewTreeObserver;
    public int scrollOffset;
    public boolean dispatching;

    @Override
    public final boolean onPreDraw() {
        if (dispatching) {
            return true;
        }
        dispatching = true;
        try {
            offsets.clear();
            drawQueue.clear();
            drawQueue.addAll(rowViews);
            for (Object row : drawQueue) {
                applyRow((ExpandableHelper) row);
            }
            for (Object view : dirtyViews) {
                if (!offsets.containsKey(view)) {
                    ((View) view).setTranslationY(0f);
                }
            }
            dirtyViews.clear();
            for (Object item : offsets.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                ((View) entry.getKey()).setTranslationY(((Number) entry.getValue()).floatValue());
                dirtyViews.add(entry.getKey());
            }
        } finally {
            dispatching = false;
        }
        if (rowViews.isEmpty()) {
            reset();
        }
        return true;
    }

    public final void applyRow(ExpandableHelper row) {
        View content = row.content;
        // A settled row (or one whose content the layout already removed) needs no more help.
        if (row.skipNext || content.getVisibility() != View.VISIBLE) {
            content.setClipBounds(null);
            row.releaseOutlines();
            row.release();
            return;
        }
        float full = row.measuredHeight;
        float position = NumberUtils.coerceIn(row.animator.position, 0f, 1f);
        float hidden = (1f - position) * full;
        content.setClipBounds(new Rect(0, 0, content.getWidth(), Math.max(0, Math.round(full - hidden))));
        row.icon.setRotation(position * 180f);
        for (Object item : row.siblings) {
            ViewHolderInfo sibling = (ViewHolderInfo) item;
            float shift = -row.computeOffset(hidden, sibling.index);
            Object before = offsets.get(sibling.view);
            offsets.put(sibling.view, shift + (before != null ? ((Number) before).floatValue() : 0f));
        }
        for (Object item : row.clipTargets) {
            ParentRecord record = (ParentRecord) item;
            LayoutState state = record.state;
            ViewGroup group = record.container;
            state.weights.put(row, row.computeOffset(hidden, record.segmentIndex));
            if (group.getOutlineProvider() != state.owner) {
                group.setOutlineProvider(state.owner);
                group.setClipToOutline(true);
            }
            state.total = state.initialHeight;
            state.layoutChildren(group);
        }
    }

    /**
     * Puts every moved view back to rest and stops listening to the root.
     */
    public final void reset() {
        for (Object view : dirtyViews) {
            ((View) view).setTranslationY(0f);
        }
        dirtyViews.clear();
        offsets.clear();
        drawQueue.clear();
        ViewTreeObserver observer = viewTreeObserver;
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        anchorView.removeOnAttachStateChangeListener(this);
        ExpandableHelper.rootHandlers.remove(anchorView);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != viewTreeObserver) {
            viewTreeObserver = observer;
            observer.addOnPreDrawListener(this);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewTreeObserver observer = viewTreeObserver;
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        viewTreeObserver = null;
    }
}
