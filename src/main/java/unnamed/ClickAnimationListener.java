/*
 * Handles a tap on one segment of a SegmentedControl. While the control is enabled and not
 * disabled, it clears the pending index, reports the tapped index through selectionCallback and,
 * unless a drag is in progress, animates a press.
 */
package unnamed;

import android.view.View;

public final class ClickAnimationListener implements View.OnClickListener {
    public SegmentedControl session;
    public int index;
    public SelectableButtonLayout view;

    @Override
    public final void onClick(View view) {
        SegmentedControl actionModeSession = this.session;
        int i = this.index;
        View mediaButtonLayout = this.view;
        if (!actionModeSession.disabled && actionModeSession.isEnabled()) {
            actionModeSession.markDragStarted();
            actionModeSession.pendingIndex = null;
            actionModeSession.selectionCallback.invoke(i);
            if (!actionModeSession.dragging) {
                float left = mediaButtonLayout.getLeft();
                // The press target is the button's horizontal center, left plus half width. For
                // example, left 200 and width 100 give 250. The vertical target is the control's
                // mid-height.
                actionModeSession.targetX = mediaButtonLayout.getWidth() / 2.0f + left;
                actionModeSession.targetY = actionModeSession.getHeight() / 2.0f;
                ClipCallback clipCallback = new ClipCallback((byte) 7);
                clipCallback.target = actionModeSession;
                actionModeSession.animatePress(0.8f, clipCallback);
            }
        }
    }
}
