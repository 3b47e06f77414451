package unnamed;

/**
 * Flags for one key event in a TouchScrollView: whether it is a navigation key, and whether a
 * scroll consumed it.
 */
public final class InteractionFlags {
    public boolean navigationKey;
    public boolean consumed;
}
