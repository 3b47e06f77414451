package unnamed;

import java.util.LinkedHashMap;

/**
 * Insertion-ordered entries kept by a CollapseAnimator.
 */
public final class EntryMap {
    public LinkedHashMap entries;
}
