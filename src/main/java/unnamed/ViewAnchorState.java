package unnamed;

import android.view.View;

/**
 * Mutable holder of a view's saved alpha and translation; values are stored unchecked.
 */
public final class ViewAnchorState {

    public View view;

    public float alpha;

    public float translationX;

    public float translationY;
}
