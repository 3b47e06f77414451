package unnamed;

/** A provider kept as a key of a ChainEntry; no member of it is called. */
public interface Provider {
}
