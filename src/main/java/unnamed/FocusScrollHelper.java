/*
 * Works out how far a parent container must scroll horizontally so that a target view sits fully
 * inside the parent's padded content area, with a small margin on each side. The target's drawing
 * rect is mapped into parent coordinates and shifted by the current scroll. It is then compared
 * with the content edges. isReadyToScroll gates this work until layout has settled and the parent
 * has a usable width and height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 计算让目标视图在父容器内完整可见所需的水平滚动偏移。
 */
public final class FocusScrollHelper {
    public boolean attached;
    public boolean ready;
    public Rect visibleRect;
    public ViewGroup parent;
    public ScrollTarget focus;
    public ScrollTarget anchor;
    public HorizontalScrollAnimation listener;
    public DispatchLambda params;
    public BaseFocusView host;
    public View target;

    public final int computeScrollOffset() {
        View targetView = this.target;
        Rect rect = this.visibleRect;
        targetView.getDrawingRect(rect);
        ViewGroup viewGroup = this.parent;
        viewGroup.offsetDescendantRectToMyCoords(targetView, rect);
        rect.offset(-viewGroup.getScrollX(), 0);
        // The margin is 12dp converted to pixels; a negative value is clamped to 0 below.
        int padding = (int) (12.0f * viewGroup.getResources().getDisplayMetrics().density);
        int scrolledLeft = rect.left;
        int scrolledRight = rect.right;
        int paddingLeft = viewGroup.getPaddingLeft();
        int paddingRight = viewGroup.getWidth() - viewGroup.getPaddingRight();
        // An empty target or an empty content area needs no scroll.
        if (scrolledRight <= scrolledLeft || paddingRight <= paddingLeft) {
            return 0;
        }
        int p = padding >= 0 ? padding : 0;
        int contentWidth = paddingRight - paddingLeft;
        int elementWidth = scrolledRight - scrolledLeft;
        // When the target plus both margins does not fit, it is aligned to the left edge, pulled
        // back by at most half the spare room. For example, content 200, target 190 and margin 12
        // give min(12, 5) = 5.
        if (p * 2 + elementWidth >= contentWidth) {
            int slack = contentWidth - elementWidth;
            if (slack < 0) {
                slack = 0;
            }
            int centerAdjust = Math.min(p, slack / 2);
            return (scrolledLeft - paddingLeft) - centerAdjust;
        }
        if (scrolledLeft < paddingLeft + p) {
            return (scrolledLeft - paddingLeft) - p;
        }
        // For example, with the content edge at 300, a margin of 12 and the target's right edge at
        // 340, the result is 340 - 300 + 12 = 52.
        if (scrolledRight > paddingRight - p) {
            return (scrolledRight - paddingRight) + p;
        }
        return 0;
    }

    public final boolean isReadyToScroll() {
        ViewGroup viewGroup = this.parent;
        return viewGroup.isLaidOut() && !viewGroup.isLayoutRequested()
                && !this.target.isLayoutRequested()
                && viewGroup.getWidth() > viewGroup.getPaddingLeft() + viewGroup.getPaddingRight()
                && viewGroup.getHeight() > 0;
    }
}
