package unnamed;

import java.util.List;

/** The pager's pages: one per section group. */
public final class PageRegistry {
    public static final PageRegistry INSTANCE = new PageRegistry();
    public static final List<SectionGroup> pages = SectionGroup.ALL;

    public final int count() {
        return pages.size();
    }
}
