/*
 * Takes an Insets3 value and copies it into the host's layout. It records the effective insets on
 * the host, sets margins on the content layout and the bottom view, pads the body, and then asks
 * the host to relayout and refresh its tab indicator.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class InsetsLayoutUpdater implements Transform {

    public boolean suppressSides;
    public HostActivity host;
    public LinearLayout contentLayout;
    public ContentContainer bodyView;
    public FrameLayout rootFrame;

    @Override
    public final Object invoke(Object value) {
        Insets3 insets = (Insets3) value;
        boolean suppressSides = this.suppressSides;
        HostActivity host = this.host;
        View contentLayout = this.contentLayout;
        View bodyView = this.bodyView;
        View rootFrame = this.rootFrame;

        insets.getClass();
        int bottom = insets.bottom;
        int top = insets.top;

        // With suppressSides set, the left inset is zeroed off the main destination and the right
        // inset is zeroed on it. For example, on the main destination left stays insets.left and
        // right becomes 0.
        int left = (suppressSides && !ObjectUtils.areEqual(host.currentDestination(), MainDestination.INSTANCE))
                ? 0 : insets.left;
        int right = (suppressSides && ObjectUtils.areEqual(host.currentDestination(), MainDestination.INSTANCE))
                ? 0 : insets.right;

        host.insetLeft = left;
        host.insetRight = right;
        host.insetTop = top;
        host.insetBottom = bottom;

        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.getClass();
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
        // Margins are reassigned only when a compared value differs, which avoids a
        // setLayoutParams call and a layout pass on every inset change; the bottom margin is not
        // compared and is always set to 0.
        if (frameParams.leftMargin != left + host.dpToPx(10)
                || frameParams.rightMargin != right + host.dpToPx(10)
                || frameParams.topMargin != top + host.dpToPx(4)) {
            frameParams.setMargins(left + host.dpToPx(10), top + host.dpToPx(4), right + host.dpToPx(10), 0);
            contentLayout.setLayoutParams(frameParams);
        }

        View bottomView = host.bottomView;
        if (bottomView != null) {
            ViewGroup.LayoutParams bottomParams = bottomView.getLayoutParams();
            bottomParams.getClass();
            FrameLayout.LayoutParams frameBottomParams = (FrameLayout.LayoutParams) bottomParams;
            // The bottom view sits 16 dp above the bottom inset and is touched only when that
            // margin changes.
            if (frameBottomParams.bottomMargin != bottom + host.dpToPx(16)) {
                frameBottomParams.bottomMargin = bottom + host.dpToPx(16);
                bottomView.setLayoutParams(frameBottomParams);
            }
        }

        // On the main destination or with an overlay shown, the body gets no top/bottom padding
        boolean noTabs = ObjectUtils.areEqual(host.currentDestination(), MainDestination.INSTANCE)
                || host.overlayContent != null;

        // Elsewhere the body is padded by top plus 70 dp above and by the bottom inset below.
        bodyView.setPadding(left, noTabs ? 0 : top + host.dpToPx(70), right, noTabs ? 0 : bottom);
        // Set to top plus 70 dp even when the body gets no top padding.
        host.contentTopOffset = top + host.dpToPx(70);
        host.relayout();
        // Uses the root frame's width at this moment, which is 0 before the frame has been laid
        // out.
        host.applyWidth(rootFrame.getWidth());

        TabIndicator tabIndicator = host.tabIndicator;
        if (tabIndicator != null) {
            tabIndicator.update();
        }

        return Unit.INSTANCE;
    }
}
