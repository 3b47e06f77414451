package unnamed;

/**
 * Head of a ChainEntry chain (androidx SafeIterableMap): first is the entry ChainIterator starts
 * from, or null when the chain is empty.
 */
public final class ChainHead {
    public ChainEntry first;
}
