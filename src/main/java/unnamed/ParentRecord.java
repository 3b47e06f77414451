package unnamed;

import android.view.ViewGroup;

/**
 * A parent whose outline follows an expanding row: the group, its shared LayoutState, and how
 * many row segments lie below it.
 */
public final class ParentRecord {
    public ViewGroup container;
    public LayoutState state;
    public int segmentIndex;
}
