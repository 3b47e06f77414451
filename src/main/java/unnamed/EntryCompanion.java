package unnamed;

/**
 * CacheEntry.Companion.
 */
public final class EntryCompanion {
}
