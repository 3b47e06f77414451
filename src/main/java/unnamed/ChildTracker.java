package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import kotlin.jvm.functions.Function1;

/** The page-curl states of a pager's children, as a list of entries and a view-to-state map. */
public final class ChildTracker {
    public final ArrayList entries = new ArrayList();
    public final IdentityHashMap childStates = new IdentityHashMap();

    /** Hands to recycler, and forgets, the states of views no longer attached under liveRoot. */
    public final void pruneAll(ViewGroup liveRoot, Function1 recycler) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            ChildEntry entry = (ChildEntry) entries.get(i);
            if (entry.view.getParent() != liveRoot || !entry.view.isAttachedToWindow()) {
                entries.remove(i);
                childStates.remove(entry.view);
                recycler.invoke(entry.state);
            }
        }
    }

    public final void clearAll(Function1 recycler) {
        for (Object entry : entries) {
            recycler.invoke(((ChildEntry) entry).state);
        }
        entries.clear();
        childStates.clear();
    }
}
