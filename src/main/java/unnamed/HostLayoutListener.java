/*
 * Layout-change callback for HostActivity views: kind 0 reacts only to height changes, and any
 * other kind forwards the view's current width through applyWidth.
 */
package unnamed;

import android.view.View;

public final class HostLayoutListener implements View.OnLayoutChangeListener {

    public final byte kind;

    public HostLayoutListener(byte kind) { this.kind = kind; }

    public HostActivity host;

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        switch (kind) {
            case 0:
                int newHeight = b - t;
                int oldHeight = ob - ot;
                // A layout that keeps the same height, e.g. top 0 and bottom 800 before and after,
                // skips the refresh; only a real height change stores getHeight() and refreshes.
                if (newHeight == oldHeight) return;
                HostActivity viewportHost = host;
                viewportHost.height = v.getHeight();
                viewportHost.refresh();
                return;
            default:
                HostActivity panelHost = host;
                panelHost.applyWidth(v.getWidth());
                return;
        }
    }

}
