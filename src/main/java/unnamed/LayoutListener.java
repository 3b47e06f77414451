/*
 * Global layout callback: on every layout pass it makes its LayoutHost update its bounds and then
 * refresh.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public LayoutHost owner;

    @Override
    public final void onGlobalLayout() {
        LayoutHost protectedView = this.owner;
        protectedView.updateBounds();
        protectedView.refresh();
    }
}
