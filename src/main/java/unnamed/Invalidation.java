package unnamed;

/**
 * Capture flags of one view: ready once it has been laid out and drawn, pending when a capture was
 * asked for before that.
 */
public final class Invalidation {
    public boolean pending;
    public boolean ready;
}
