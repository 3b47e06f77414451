package unnamed;

/**
 * Companion of ReadOnlyMap; holds nothing.
 */
public final class ReadOnlyMapCompanion {
}
