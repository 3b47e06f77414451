/*
 * Scroll callback that hands the scrolled list view to the host's themer on every scroll event;
 * state changes only get a null check.
 */
package unnamed;

import android.widget.AbsListView;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    public SettingsBuilder host;

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        absListView.getClass();
        this.host.host.themer.registerView(absListView);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        absListView.getClass();
    }
}
