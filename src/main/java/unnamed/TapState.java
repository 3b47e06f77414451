package unnamed;

/** One search-result tap: the scroll generation (Flag.generation) it was stamped with. */
public final class TapState {
    public long token;
}
