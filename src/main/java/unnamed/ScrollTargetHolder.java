package unnamed;

import android.view.View;

/**
 * The view a scroll animation brings into view, and the scroller it moves in.
 */
public final class ScrollTargetHolder {
    public BaseFocusView scroller;
    public View view;
}
