package unnamed;

/** A listener held weakly by WeakRegistry; reset drops what it has built up. */
public interface RegisteredListener {
    void reset();
}
