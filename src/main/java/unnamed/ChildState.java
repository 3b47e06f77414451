package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The page-curl state of one pager child: its items, and the groups whose clipping was switched off
 * so the items can move past their bounds (switched back on when the state is recycled).
 */
public final class ChildState {
    public ArrayList items;
    public List clipChildrenGroups;
    public List clipToPaddingGroups;
}
