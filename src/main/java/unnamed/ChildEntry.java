package unnamed;

import android.view.View;

/** One tracked pager child: the view and its page-curl state, in visible order. */
public final class ChildEntry {
    public View view;
    public ChildState state;
}
