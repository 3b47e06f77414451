package unnamed;

import android.view.View;

/**
 * Mutable holder of a view's translation and scale; values are stored unchecked.
 */
public final class ViewAnchorState {

    public View view;

    public float translationX;

    public float translationY;

    public float scale;
}
