package unnamed;

/** What ImageCache needs of a page to scale with its scroll: the scroll distance of a full collapse, in pixels. */
public final class PageInfo {
    public final int collapseRange;

    public PageInfo(int collapseRange) {
        this.collapseRange = collapseRange;
    }
}
