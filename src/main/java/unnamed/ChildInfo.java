package unnamed;

/**
 * What a view on the touched chain looks like: whether it has a background, fills the screen, is
 * a scrolling container, and how many children it has.
 */
public final class ChildInfo {
    public boolean hasBackground;
    public boolean fillsScreen;
    public boolean isContainer;
    public int childCount;
}
