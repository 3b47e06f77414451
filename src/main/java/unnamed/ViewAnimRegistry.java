package unnamed;

import java.util.WeakHashMap;

/**
 * Transition state per view, for views whose image a popup morph borrows.
 */
public final class ViewAnimRegistry {
    public static final WeakHashMap states = new WeakHashMap();
}
