package unnamed;

/** The way a view scrolls, as QueueNodeBase.scrollDirectionOf tells it; UNKNOWN until it can scroll. */
public enum ScrollDirection {
    VERTICAL,
    HORIZONTAL,
    UNKNOWN
}
